/*
 * Shows a product slicing screen driven entirely by a SlicingUiState, and sends every user input
 * out through the single action callback as a SlicingAction. A header with a close icon and a
 * title sits above a content area chosen by state.status: nothing on error, placeholder blocks
 * while loading, and otherwise a lazy list with an info block followed by one card per
 * SlicingUiItem. Each card shows the product image and name above a row with a per-item cost and a
 * switch that emits OnClickSliced. A bottom button is drawn over the content and shows the total
 * slicing cost.
 */
package ru.renrevo.app.ui.basket.modal.slicing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.ui.basket.modal.slicing.SlicingAction
import ru.renrevo.app.ui.basket.modal.slicing.SlicingStatus
import ru.renrevo.app.ui.basket.modal.slicing.SlicingUiItem
import ru.renrevo.app.ui.basket.modal.slicing.SlicingUiState
import ru.renrevo.app.utils.compose.toImageUrl
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize.TextSizeP
import ru.renrevo.common.ui.core.TextSize.TextSizeQ
import ru.renrevo.common.ui.core.TextSize.TextSizeX
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.switchDefaultsColors

/**
 * Draws the divider, label, cost chip and switch row of one product. The switch keeps no state of
 * its own: its checked value always comes from item.isSliced, so it only changes when a new state
 * arrives.
 */
@Composable
private fun ProductSlicingItem(
    modifier: Modifier = Modifier,
    item: SlicingUiItem,
    action: (SlicingAction) -> Unit,
) {
    HorizontalDivider()
    // A Box rather than a Row lets the label group be pinned to the start and the switch to the
    // end independently.
    Box(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "НАРЕЗАТЬ",
                style = TextSizeX(14.sp).getStyleText(),
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = "${item.cost.formatPriceFixed()} ₽",
                modifier = Modifier
                    .background(
                        subBackgroundColor(),
                        RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                style = TextSizeX(12.sp).getStyleText(),
            )
        }
        Box(
            modifier = Modifier.align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center,
        ) {
            SwitchRenreVo(
                checked = item.isSliced,
                onCheckedChange = {
                    if (!item.blockingClick) {
                        // Taps are ignored while item.blockingClick is true, so the switch keeps
                        // its current position. The new checked value from the switch is never
                        // used; the action carries the item's current isSliced, quantity and
                        // isPack, and the receiver has to work out the toggle from them.
                        action(
                            SlicingAction.OnClickSliced(
                                item.ssg,
                                item.itemId,
                                item.isSliced,
                                item.quantity,
                                item.isPack,
                            ),
                        )
                    }
                },
                thumbContent = {
                    if (item.isSliced) {
                        // The check icon appears inside the thumb only in the sliced position.
                        Image(
                            painter = painterResource(R.drawable.ic_switch_check),
                            contentDescription = null,
                        )
                    }
                },
                colors = switchDefaultsColors().copy(checkedTrackColor = peach),
            )
            // matchParentSize takes the size of the Box, which the switch sets, so the indicator
            // never grows the row, and its background hides the switch underneath.
            if (item.loading) {
                // Covers the switch while the change is being applied
                CircularProgressIndicator(
                    modifier = Modifier
                        .matchParentSize()
                        .background(backgroundColor())
                        .padding(12.dp),
                    color = peach,
                )
            }
        }
    }
}


/**
 * Shows the title and description from the state as two stacked full-width texts; it is used as
 * the first entry of the list.
 */
@Composable
private fun SlicingInfoItem(title: String, description: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = TextSizeP(14.sp).getStyleText(),
        )
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            style = TextSizeX(14.sp).getStyleText(),
        )
    }
}

/**
 * Shown only for LoadingState: three rounded blocks of 16, 40 and 180 dp stand in for the content.
 */
@Composable
private fun SlicingLoadingScreen() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // customBrush gets the view width in pixels minus 32, computed again for each block; on a
        // 1080 px wide view that is 1048f.
        Box(
            Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor())
                .customBrush((LocalView.current.width - 32).toFloat(), shape = RoundedCornerShape(8.dp)),
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor())
                .customBrush((LocalView.current.width - 32).toFloat(), shape = RoundedCornerShape(8.dp)),
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor())
                .customBrush((LocalView.current.width - 32).toFloat(), shape = RoundedCornerShape(8.dp)),
        )
        // Because of spacedBy(8.dp), this spacer leaves 8 + 4 = 12 dp below the last block.
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * Builds one product card, with the image and name on top and the slicing row below. The outer
 * padding is applied before clip and border, so the rounded 2 dp border sits inside the 16 dp side
 * margins.
 */
@Composable
private fun SlicingProductItem(
    modifier: Modifier = Modifier,
    item: SlicingUiItem,
    action: (SlicingAction) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(2.dp, borderColor(), RoundedCornerShape(12.dp)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image URL comes from imagesResized through toImageUrl, and the image is cropped
            // to fill an 84 dp square.
            AsyncImage(
                model = item.imagesResized.toImageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .size(84.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = item.name,
                style = TextSizeQ(16.sp).getStyleText(),
            )
        }
        // The default Modifier is used here, so the slicing row gets its own 16 dp side padding
        // inside the card.
        ProductSlicingItem(
            item = item,
            action = action,
        )
    }
}

/**
 * Entry point that the other composables in this file feed into.
 */
@Composable
internal fun SlicingScreen(
    state: SlicingUiState,
    action: (SlicingAction) -> Unit,
) {
    // The Box lets the action button be laid over the bottom of the Column instead of taking space
    // in it.
    Box(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            // clickable comes after clip, so the ripple keeps the rounded corners.
                            // It comes before background and padding, so the whole padded 8 dp
                            // area responds to taps.
                            action(SlicingAction.OnClickBack)
                        }
                        .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                        .padding(8.dp),
                )
                // weight(1f) gives the title all the width left after the icon, so it is centred
                // in that remaining space rather than across the full row.
                Text(
                    text = "Нарезка продуктов",
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = TextSizeP(16.sp).getStyleText(),
                )
            }
            // With ErrorState the content area stays empty, but the header and the bottom button
            // are still drawn. Any status other than error or loading shows the list.
            when (state.status) {
                SlicingStatus.ErrorState -> {}
                SlicingStatus.LoadingState -> SlicingLoadingScreen()
                else -> LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(bottom = 80.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The info block is part of the list, so it scrolls together with the cards.
                    // The 80 dp bottom content padding is more than the button's 48 dp minimum
                    // height plus its 16 dp bottom margin (64 dp), so the last card can be
                    // scrolled clear of the overlay.
                    item {
                        SlicingInfoItem(state.slicingInfoTitle, state.slicingInfoDescription)
                    }
                    // No key is given, so rows are identified by their position in state.items.
                    items(state.items) {
                        SlicingProductItem(
                            item = it,
                            action = action,
                        )
                    }
                }
            }
        }
        // The modifier order matters. The 16 dp bottom padding is applied outside the 48 dp
        // minimum height, and the horizontal padding is applied after fillMaxWidth, so the button
        // is inset on both sides. A null actionButtonStates falls back to Enabled. onClick sends
        // the same OnClickBack as the close icon, and subText shows state.slicingCost with the
        // ruble sign.
        ActionButtonWithStates(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .heightIn(min = 48.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Нарезать выбранные продукты",
            subText = "${state.slicingCost.formatPriceFixed()} ₽",
            icon = R.drawable.ic_slicing,
            iconEnd = R.drawable.ic_arrow_right,
            onClick = {
                action(SlicingAction.OnClickBack)
            },
            state = state.actionButtonStates ?: ActionButtonStates.Enabled,
            mode = ActionButtonModes.Orange(
                typeHeightButton = TypeHeightButton.S,
            ),
        )
    }
}
