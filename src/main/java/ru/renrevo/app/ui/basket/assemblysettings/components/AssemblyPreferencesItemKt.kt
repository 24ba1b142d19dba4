/*
 * Renders one assembly-preference choice as a rounded card, driven entirely by a ChoicesUiState
 * and reporting every user input through a single actions callback. The card shows a
 * mode-dependent icon, a title, a description and a radio-style indicator. For the selected
 * CUSTOMIZE_PRODUCTS choice with a non-empty product list, it also fades in one row per product.
 * Card taps send OnClickAssemblyPreferencesItem and product switches send
 * OnClickSwitchProductItem. Nothing is remembered here, so selection and switch values change only
 * when the caller supplies a new ChoicesUiState.
 */
package ru.renrevo.app.ui.basket.assemblysettings.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import res.R
import ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesAction
import ru.renrevo.app.ui.basket.assemblysettings.ChoicesUiState
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.secondaryBackgroundColor
import ru.renrevo.common.ui.core.styleText
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.common.ui.core.switchDefaultsColors
import ru.renrevo.common.ui.core.white
import ru.renrevo.core.model.ssg.SsgMode

/**
 * Stateless: the border colour, the radio indicator and the product list's visibility all derive
 * from choicesUiState.selected and mode. Passing clickable = false disables only the card tap; any
 * visible product switches still send their actions.
 */
@Composable
fun AssemblyPreferencesItem(
    modifier: Modifier = Modifier,
    choicesUiState: ChoicesUiState,
    clickable: Boolean = true,
    actions: (AssemblyPreferencesAction) -> Unit,
) {
    // The clip comes before clickable so the ripple stays inside the rounded corners. Padding
    // comes after clickable, so the whole card, padding included, is the tap target. A tap always
    // sends OnClickAssemblyPreferencesItem with this card's mode unless clickable is false.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = if (choicesUiState.selected) mediumGray else borderColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(
                enabled = clickable,
                onClick = { actions(AssemblyPreferencesAction.OnClickAssemblyPreferencesItem(choicesUiState.mode)) }
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Header row where the weighted text column takes all width left after the 20dp indicator,
        // so long titles or descriptions wrap instead of pushing the indicator off the card.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only three modes get an icon, and REPLACE_ALL_PRODUCTS and
                    // CUSTOMIZE_PRODUCTS share ic_replace. Any other SsgMode falls to the empty
                    // branch, so the title starts the row on its own.
                    when (choicesUiState.mode) {
                        SsgMode.REPLACE_ALL_PRODUCTS -> {
                            Icon(
                                painter = painterResource(R.drawable.ic_replace),
                                contentDescription = null,
                                tint = white
                            )
                        }

                        SsgMode.CUSTOMIZE_PRODUCTS -> {
                            Icon(
                                painter = painterResource(R.drawable.ic_replace),
                                contentDescription = null,
                                tint = white
                            )
                        }

                        // The delete icon is tinted with secondaryBackgroundColor(), unlike the
                        // two replace icons, which use white.
                        SsgMode.REMOVE_ALL_ITEMS -> Icon(
                            painter = painterResource(R.drawable.ic_delete),
                            contentDescription = null,
                            tint = secondaryBackgroundColor()
                        )

                        else -> {}
                    }
                    Text(
                        text = choicesUiState.title,
                        style = styleText(TextSize.Title(16.sp))
                    )
                }

                // The description sits below the title row, 8dp away because of the enclosing
                // column's spacing.
                Text(
                    text = choicesUiState.description,
                    style = styleText(TextSize.Body(14.sp))
                )
            }

            // The radio indicator follows the choice's selected flag.
            SelectedCircle(choicesUiState.selected)
        }

        // The product list is only shown for the expanded customize mode with items
        AnimatedVisibility(
            modifier = Modifier
                .fillMaxWidth(),
            visible = choicesUiState.mode == SsgMode.CUSTOMIZE_PRODUCTS
                    && choicesUiState.selected
                    && !choicesUiState.productsList.isNullOrEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // When the list is visible, this 8dp top padding adds to the outer column's 8dp
            // spacing, giving 16dp between the description block and the first product.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The index is passed so that only the final row skips its divider. For example,
                // with three products, rows 0 and 1 get dividers and row 2 does not. Every row
                // shares the card's actions callback.
                choicesUiState.productsList?.forEachIndexed { index, ssgItem ->
                    SsgProductItem(
                        url = ssgItem.imageUrl,
                        productTitle = ssgItem.title,
                        productSelected = ssgItem.selected,
                        productId = ssgItem.productId,
                        isLastIndex = index == choicesUiState.productsList.lastIndex,
                        action = actions,
                    )
                }
            }
        }
    }
}

/**
 * Radio-style dot built from two concentric circles: a filled 20dp outer circle and an inner
 * circle in the card's background colour, so the visible ring is the gap between them.
 */
@Composable
private fun SelectedCircle(
    isSelected: Boolean,
) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(
                shape = CircleShape
            )
            .background(
                color = when {
                    // Selected uses the same mediumGray as the selected card's border, so the
                    // indicator and the border change together.
                    isSelected -> mediumGray
                    else -> subBorderColor()
                }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The inner size sets the ring's thickness. Selected gives (20 - 8) / 2 = 6dp of
        // mediumGray ring around a small centre. Unselected gives (20 - 16) / 2 = 2dp of
        // subBorderColor ring, a thin outline.
        Box(
            modifier = Modifier
                .size(if (isSelected) 8.dp else 16.dp)
                .clip(
                    shape = CircleShape
                )
                .background(
                    color = backgroundColor(),
                )
        )
    }
}

/**
 * One product row in the expanded customize list. The modifier applies only to the inner
 * image-and-title row, not to the divider below it.
 */
@Composable
private fun SsgProductItem(
    modifier: Modifier = Modifier,
    url: String?,
    productTitle: String,
    productSelected: Boolean,
    productId: String,
    isLastIndex: Boolean,
    action: (AssemblyPreferencesAction) -> Unit,
) {
    Column {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 52dp thumbnail is cropped to fill its rounded square, and a progress indicator is
            // shown while the image from url loads.
            SubcomposeAsyncImage(
                modifier = Modifier
                    .size(52.dp)
                    .clip(
                        shape = RoundedCornerShape(12.dp)
                    ),
                model = url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                loading = {
                    CircularProgressIndicator()
                },
            )

            // Nested row so the weighted title fills the width left after the thumbnail and the
            // 12dp gap, which keeps the switch at the right edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Titles longer than two lines are cut with an ellipsis, and the 16dp end padding
                // keeps the text clear of the switch.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    text = productTitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = styleText(TextSize.Body(14.sp))
                )

                // The switch shows productSelected and reports the requested state through
                // OnClickSwitchProductItem, keyed by productId. The shown value changes only when the caller
                // passes a new productSelected.
                SwitchRenreVo(
                    checked = productSelected,
                    onCheckedChange = { isSelected ->
                        action(
                            AssemblyPreferencesAction.OnClickSwitchProductItem(
                                productId = productId,
                                checked = isSelected
                            )
                        )
                    },
                    colors = switchDefaultsColors().copy(
                        checkedTrackColor = white,
                    )
                )
            }
        }

        // The divider separates products, so it is drawn under every row except the last one.
        if (!isLastIndex) {
            // The start inset of 64dp is the 52dp thumbnail plus the 12dp row spacing, so the
            // divider lines up under the title rather than under the image.
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        start = 64.dp,
                        top = 8.dp
                    ),
                color = borderColor()
            )
        }
    }
}
