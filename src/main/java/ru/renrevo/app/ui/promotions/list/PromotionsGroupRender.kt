/*
 * Draws a horizontally scrolling strip of promotion-group tabs. PromotionsGroupListRender branches
 * on the UiState it gets: the loading state shows a shimmer bar, a PromoGroupListItem state lays
 * out a Row with an optional Favorites tile followed by one tile per group, and any other state
 * draws nothing. All tiles share one layout: 76dp wide, a 32dp icon and a centered 12sp label. The
 * selected tile gets a top-rounded background and no bottom divider. Selection and click handling
 * come from the caller, and nothing is remembered here except the scroll position.
 */
package ru.renrevo.app.ui.promotions.list

import app.res.DrawableIds
import app.res.MainResourceIds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.divider
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.promotion.PromotionGroup
import ru.renrevo.core.model.promotion.PromotionType

// Группа "Избранное" - только в личных акциях
@Composable
fun FavoritesGroupItemRender(
    isSelected: Boolean,
    inFavoritesGroupClicked: () -> Unit
) {
    // Only the selected tile paints a background, rounded at the top corners only, so unselected
    // tiles show the strip's subBackgroundColor behind them.
    val background = if (isSelected) {
        Modifier.background(backgroundColor(), RoundedCornerShape(
            topStart = 4.dp,
            topEnd = 4.dp
        ))
    } else {
        Modifier
    }
    // fillMaxHeight relies on the parent Row's IntrinsicSize.Max height, so every tile stretches
    // to the height of the tallest label.
    Column(
        background
            .width(76.dp)
            .fillMaxHeight()
            .clickable(onClick = { inFavoritesGroupClicked() }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))
        val modifier = Modifier
            .size(32.dp)
        Icon(
            painter = painterResource(DrawableIds.ic_favorites),
            contentDescription = null,
            modifier = modifier,
            tint = mediumGray
        )
        Text(
            text = stringResource(MainResourceIds.favorites),
            modifier = Modifier.padding(
                start = 2.dp,
                top = 6.dp,
                end = 2.dp,
                bottom = 8.dp
            ),
            textAlign = TextAlign.Center,
            style = textStyle(TextSize.TextSizeX(12.sp))
        )
        // The weighted spacer takes up the leftover height, which pins the divider to the bottom
        // edge even when this label is shorter than a neighbour's.
        Spacer(Modifier.weight(1f))
        // Unselected tiles draw a 1dp bottom line and the selected one does not, so the selected
        // tab stands out as the one without it.
        if (!isSelected) {
            Divider(Modifier.height(1.dp), color = divider)
        }
    }
}

@Composable
fun PromotionsGroupItemRender(
    group: PromotionGroup,
    isSelected: Boolean,
    groupClicked: (groupId: Int, groupName: String) -> Unit
) {
    val background = if (isSelected) {
        Modifier.background(backgroundColor(), RoundedCornerShape(
            topStart = 4.dp,
            topEnd = 4.dp
        ))
    } else {
        Modifier
    }
    Column(
        background
            .width(76.dp)
            .fillMaxHeight()
            .clickable(onClick = { groupClicked(group.id, group.name) }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))
        val modifier = Modifier
            .size(32.dp)
        // Coil loads group.icon asynchronously, and ContentScale.Inside only shrinks an image that
        // is larger than the 32dp box and never enlarges a smaller one.
        AsyncImage(
            model = group.icon,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Inside
        )
        Text(
            text = group.name,
            modifier = Modifier.padding(
                start = 2.dp,
                top = 6.dp,
                end = 2.dp,
                bottom = 8.dp
            ),
            textAlign = TextAlign.Center,
            style = textStyle(TextSize.TextSizeX(12.sp))
        )
        Spacer(Modifier.weight(1f))
        if (!isSelected) {
            Divider(Modifier.height(1.dp), color = divider)
        }
    }
}

@Composable
fun PromotionsGroupListLoadingRender() {
    // customBrush receives twice the screen width in dp as a float, so a 360dp-wide screen passes
    // 720f.
    val shimmer = Modifier
        .height(80.dp)
        .fillMaxWidth()
        .customBrush((LocalConfiguration.current.screenWidthDp * 2).toFloat(), shape = RectangleShape)
    Box(shimmer) {}
}

@Composable
fun PromotionsGroupListRender(
    state: UiState,
    type: PromotionType,
    selectedItemIndex: Int? = null,
    groupClicked: (groupId: Int, groupName: String) -> Unit,
    // срабатывает при клике на группу <Избранное> (только для type = PromotionType.PERSONAL)
    inFavoritesGroupClicked: (() -> Unit)? = null
) {
    // States other than LoadingState and PromoGroupListItem, such as IdleState, fall through to
    // the empty else branch and render nothing.
    when (state) {
        UiState.LoadingState -> PromotionsGroupListLoadingRender()
        is PromoGroupListItem -> {
            // The scroll modifier comes first, so the row can be wider than the screen, and
            // IntrinsicSize.Max sets the row height to the tallest tile's natural height.
            val modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .background(subBackgroundColor())
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
            Row(modifier) {
                // The Favorites tile shows only for PERSONAL promotions that also have a callback,
                // and it always sits before the group tiles.
                if (type == PromotionType.PERSONAL && inFavoritesGroupClicked != null) {
                    FavoritesGroupItemRender(
                        isSelected = selectedItemIndex?.let { it == 0 } ?: false,
                        inFavoritesGroupClicked = inFavoritesGroupClicked,
                    )
                }
                // The list index is ignored, and selectedItemIndex is matched against each group's
                // id: with 5, only the group whose id is 5 is highlighted.
                state.groups.forEachIndexed { _, promotionGroup ->
                    PromotionsGroupItemRender(
                        group = promotionGroup,
                        isSelected = selectedItemIndex?.let { promotionGroup.id == it } ?: false,
                        groupClicked = groupClicked,
                    )
                }
            }
        }
        else -> {}
    }
}
