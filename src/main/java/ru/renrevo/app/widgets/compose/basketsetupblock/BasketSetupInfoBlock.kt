/*
 * Draws the basket setup strip as a 64dp rounded row whose content and tap behaviour depend on
 * state.status: a spinner while loading, an icon, title and subtitle with a trailing marker on
 * success, a fixed prompt when empty, and nothing for errors or any other status. The caller
 * supplies three callbacks, and the state decides which one a tap invokes. Taps go to
 * onClickBasketInfo when the block is editable, and always in the empty state. They go to
 * showDialogBlockBasket when it is not editable, and to clickInfoIconBasketSetup only from the
 * icon area once pre-order has ended. The composable keeps no state of its own; everything it
 * shows comes from the BasketSetupInfoUi passed in.
 */
package ru.renrevo.app.widgets.compose.basketsetupblock

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.MediumGray
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * The incoming modifier is applied only to the outer Row of each branch, so callers' padding or
 * sizing affects the whole strip and never the inner pieces.
 */
@Composable
internal fun BasketSetupInfoBlock(
    modifier: Modifier = Modifier,
    state: BasketSetupInfoUi,
    onClickBasketInfo: () -> Unit,
    clickInfoIconBasketSetup: () -> Unit,
    showDialogBlockBasket: () -> Unit
) {
    // ErrorStatus and any status not listed emit no composable at all, so the strip takes no space
    // in the parent layout in those cases.
    when (state.status) {
        is BasketSetupStatus.LoadingStatus -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Inside the 64dp-high row the indicator is 48dp tall, leaving 8dp above and below.
            // weight(1f) gives it all the row's width after the 8dp horizontal padding, and it
            // draws centred in that space.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(48.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            )
        }

        is BasketSetupStatus.SuccessStatus -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    // The whole row's tap checks only isEditable; isEndPreOrder is consulted
                    // solely by the icon column below, which handles its own taps.
                    if (state.isEditable) onClickBasketInfo()
                    else showDialogBlockBasket()
                }
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Иконка и текст
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .noRippleClickable {
                        // This column has its own ripple-free click handler that takes taps inside
                        // its 40dp area, so the row's click does not fire there. After pre-order
                        // ends it calls clickInfoIconBasketSetup; otherwise it follows the same
                        // isEditable check as the row's click.
                        if (state.isEndPreOrder) clickInfoIconBasketSetup()
                        else if (state.isEditable) onClickBasketInfo()
                        else showDialogBlockBasket()
                    }
                    .size(40.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With no iconRes the column still keeps its 40dp size, so the title column does
                // not shift left.
                state.iconRes?.let { iconRes ->
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                // Rendered only when iconLabelText is non-null; the 8sp label sits under the 24dp
                // icon inside the same 40dp column.
                state.iconLabelText?.let {
                    Text(
                        text = "до 15:00",
                        style = textStyle(TextSize.Label(8.sp)),
                    )
                }
            }
            // weight(1f) gives this column every dp left between the 40dp icon column and the 40dp
            // trailing slot.
            Column(
                modifier = Modifier
                    .weight(1f)
            )
            {
                // Title and subtitle are each optional and are cut to one centred line with an
                // ellipsis. If both are null, the middle stays empty but the row remains 64dp
                // high.
                state.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        style = textStyle(TextSize.Title(14.sp)),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                state.subTitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        style = textStyle(TextSize.Body(14.sp)),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The non-editable branch puts a Spacer of the same 40dp size here. This keeps the
            // middle column's width and centring identical whether or not the options image is
            // shown. With 8dp padding on each side, the image draws in a 24dp area.
            if (state.isEditable) {
                Image(
                    painter = painterResource(R.drawable.ic_more_option),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .padding(8.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                // Padding on a Spacer has no visible effect; only its 40dp size matters for the
                // layout.
                Spacer(
                    modifier = Modifier
                        .size(40.dp)
                        .padding(8.dp)
                )
            }
        }

        is BasketSetupStatus.EmptyStatus -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickBasketInfo() }
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Иконка
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .padding(8.dp)
            )
            // In the empty state the row's tap always calls onClickBasketInfo, regardless of
            // isEditable. This fixed prompt sits between an empty 40dp placeholder Box and the
            // trailing icon.
            Text(
                text = "Выберите способ получения",
                style = textStyle(TextSize.Body(14.sp)),
            )
            // The background is applied before the padding, so the rounded backgroundColor tile
            // covers the full 40dp. The MediumGray-tinted drawable is drawn in the inner 24dp.
            Icon(
                painter = painterResource(R.drawable.ic_more_option),
                contentDescription = null,
                tint = MediumGray,
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        backgroundColor(),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp)
            )
        }

        is BasketSetupStatus.ErrorStatus -> {}
        else -> {}
    }
}
