/*
 * Draws the promotions preview block: a title row whose tap calls onClickAll, then a body picked
 * from the given UiState. Loading shows two placeholder boxes painted with customBrush. A
 * promotion list shows a horizontally scrolling row of cards. An error shows showFailure with
 * onClickError as the retry action. Any other state leaves only the title. Card width comes from
 * the screen width, and loading and success use the same formula so the placeholders match the
 * card size.
 */
package ru.renrevo.app.ui.promotions.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.res.MainResourceIds
import ru.renrevo.app.ui.promotions.list.CommonPromotionItemRender
import ru.renrevo.app.widgets.TitleMainScreenRender
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.showFailure
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionType

@Composable
fun CommonPromotionsLoadingRender(
    widthCell: Dp
) {
    // Height IntrinsicSize.Max lets the second box's fillMaxHeight take the height of the first
    // box, whose height is set by its aspect ratio.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(4.dp))

        // The 12dp horizontal padding comes after aspectRatio, so the brush is drawn inset within
        // a 16:9 cell that is widthCell wide; the brush gets twice widthCell converted to pixels.
        Box(
            modifier = Modifier
                .width(widthCell)
                .aspectRatio(1.7777778f)
                .padding(horizontal = 12.dp)
                .customBrush(
                    with(LocalDensity.current) { (2 * widthCell).toPx() }, shape = RoundedCornerShape(24.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {}

        // Only the start corners are rounded, so this box reads as the next card running past the
        // row's right edge.
        Box(
            modifier = Modifier
                .width(widthCell)
                .fillMaxHeight()
                .customBrush(
                    with(LocalDensity.current) { (2 * widthCell).toPx() }, shape = RoundedCornerShape(
                        topStart = 24.dp, bottomStart = 24.dp
                    )
                ), contentAlignment = Alignment.TopStart
        ) {}
    }
}

@Composable
fun CommonPromotionsSuccessRender(
    onPromotionClicked: (id: String?, promoType: PromotionType) -> Unit,
    previewPromotionList: List<Promotion>
) {
    // Screen width minus 28dp, divided by 1.2, lets one card fill most of the row while part of
    // the next stays visible; for example, a 388dp screen gives 360 / 1.2 = 300dp.
    val width: Dp = ((LocalConfiguration.current.screenWidthDp - 28) / 1.2).dp
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each card gets the fixed width and a 16:9 ratio; clicks pass straight through to
        // onPromotionClicked.
        items(previewPromotionList.size) { index ->
            CommonPromotionItemRender(
                Modifier
                    .width(width)
                    .aspectRatio(1.7777778f),
                previewPromotionList[index],
                onPromotionClicked
            )
        }
    }
}

@Composable
fun PreviewCommonPromotionsRender(
    previewPromotionState: UiState,
    onClickAll: () -> Unit,
    onPromotionClicked: (id: String?, promoType: PromotionType) -> Unit,
    onClickError: () -> Unit
) {

    // Same formula as the success row, so the loading placeholder is the size of a real card.
    val widthCell: Dp = ((LocalConfiguration.current.screenWidthDp - 28) / 1.2).dp

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        TitleMainScreenRender(
            MainResourceIds.promotionsTitle,
            onClickAll
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Only LoadingState, PromotionListState and ErrorState render a body; every other state
        // falls to the empty branch.
        when (previewPromotionState) {
            UiState.LoadingState -> {
                CommonPromotionsLoadingRender(widthCell)
            }
            is PromotionListState -> {
                CommonPromotionsSuccessRender(
                    onPromotionClicked = onPromotionClicked,
                    (previewPromotionState as? PromotionListState)?.promotions ?: emptyList()
                )

            }
            is UiState.ErrorState -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A missing failure falls back to UnknownFailure, and onClickError is handed
                    // over as the retry action.
                    showFailure(
                        (previewPromotionState as? UiState.ErrorState)?.failure ?: UnknownFailure,
                        onClickError
                    )
                }
            }
            else -> {}
        }
    }
}
