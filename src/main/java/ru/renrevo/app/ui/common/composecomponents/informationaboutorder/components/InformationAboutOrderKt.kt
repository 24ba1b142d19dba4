/*
 * Renders a collapsible card summarising an order: a header row with a title and, for expandable
 * cards, an arrow that rotates as the card opens. The expanded body shows the delivery or pickup
 * choice with an optional price, the display date, the address, optional action buttons, a divider
 * and up to two comment fields. All state is hoisted: the expanded flag and both comment states
 * are MutableState objects owned by the caller. The card only toggles the expanded flag itself,
 * and reports button and comment taps back through callbacks.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.order.delivery.CommentState
import app.order.delivery.InformationAboutOrderData
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.widgets.compose.CustomEditTextCompose
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subText2Color

/**
 * The body is shown only when an expanded state is passed and holds true, so a null expanded
 * renders just the header whatever isExpandable says. Every optional section after that appears or
 * hides based on whether its data or callback is null.
 */
@Composable
fun InformationAboutOrder(
    modifier: Modifier,
    isExpandable: Boolean,
    expanded: MutableState<Boolean>? = null,
    commentForOrder: MutableState<CommentState>? = null,
    commentForOrderClick: ((Boolean) -> Unit) = { },
    commentForDelivery: MutableState<CommentState>? = null,
    commentForDeliveryClick: ((Boolean) -> Unit) = { },
    informationAboutOrderData: InformationAboutOrderData,
    changeTimeClick: (() -> Unit)? = null,
    onClickChangeTypeDelivery: (() -> Unit)? = null,
    newAddress: MutableState<Any>? = null
) {

    // Animates the arrow between 0 and 180 degrees over 500 ms, so it points down when collapsed
    // and flips up when expanded. A null expanded counts as collapsed and keeps it at 0.
    val rotation by animateFloatAsState(
        targetValue = if (expanded?.value == true) 180f else 0f,
        animationSpec = tween(
            durationMillis = 500, easing = FastOutSlowInEasing
        )
    )

    Column(
        modifier = modifier.padding(16.dp)
    ) {
        // The whole header row is the tap target, and a null indication suppresses the ripple. The
        // remembered interaction source keeps the same instance across recompositions.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Tapping toggles the caller's flag only when the card is expandable and a
                    // state was supplied; otherwise the tap does nothing.
                    if (isExpandable) {
                        expanded?.let { it.value = !it.value }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.w1_information_about_order),
                style = TextSize.TextSizeR(20.sp).getStyleText(),
            )

            // The background is applied before the 12 dp padding, so the rounded 36 dp box is
            // filled and the glyph gets the remaining 12 dp. Rotation comes after padding, so only
            // the glyph turns.
            if (isExpandable) {
                Icon(
                    painter = painterResource(id = R.drawable.n_ic_arrow_down_colored),
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .background(
                            color = backgroundColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(12.dp)
                        .rotate(rotation),
                    tint = subText2Color()
                )
            }
        }
        if (expanded != null && expanded.value) {
            // The delivery section appears only when isDelivery is known; null hides both its
            // label and its price row.
            informationAboutOrderData.isDelivery?.let {
                Text(
                    text = stringResource(R.string.i9_price_delivery),
                    style = TextSize.TextSizeCapA(14.sp).getStyleText(),
                    modifier = Modifier.padding(top = 8.dp)
                )
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // True picks the free-delivery label and false the pickup label; the left text
                    // and the optional price are pushed to opposite edges.
                    Text(
                        text = if (informationAboutOrderData.isDelivery == true) stringResource(R.string.w1_for_free) else stringResource(R.string.z6_pick_up_order),
                        style = TextSize.TextSizeP(16.sp).getStyleText(),
                    )

                    // The price shows only for delivery with a price that is neither null nor
                    // zero. For example, a price of 0 leaves just the left label.
                    if (informationAboutOrderData.isDelivery && informationAboutOrderData.deliveryPrice.isNullOrZero().not()) {
                        Text(
                            text = stringResource(
                                R.string.cost_of_delivery_1avalue,
                                informationAboutOrderData.deliveryPrice.formatPriceFixed()
                            ),
                            style = TextSize.TextSizeH(16.sp).getStyleText(),
                        )

                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The time block stacks a caption over the display date, then the change-time
                // button when a callback is given.
                Column {
                    Text(
                        text = stringResource(R.string.p8_cart_time),
                        style = TextSize.TextSizeCapA(14.sp).getStyleText(),
                    )
                    Text(
                        text = informationAboutOrderData.displayDate,
                        style = TextSize.TextSizeP(16.sp).getStyleText(),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                    changeTimeClick?.let {
                        Spacer(Modifier.size(12.dp))
                        // The button's state is remembered per composition and starts Enabled;
                        // this card never changes it.
                        ActionButtonText(
                            text = stringResource(R.string.l0_change_time),
                            onClick = { changeTimeClick() },
                            mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.L),
                            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // The address block is hidden entirely when fullAddress is null.
            informationAboutOrderData.fullAddress?.let { fullAddress ->
                Text(
                    text = if (informationAboutOrderData.isDelivery == true) stringResource(R.string.y1_cart_map_ship_address) else stringResource(R.string.a2_cart_map_address_pick_up),
                    modifier = Modifier.padding(top = 12.dp),
                    style = TextSize.TextSizeCapA(14.sp).getStyleText(),
                )
                Text(
                    text = informationAboutOrderData.fullAddress ?: stringResource(R.string.address_not_specified),
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextSize.TextSizeP(16.sp).getStyleText()
                )
            }
            // The apply button appears only when changeOrderType is exactly true. Its tap goes
            // through a safe call, so with no callback it does nothing.
            if (informationAboutOrderData.changeOrderType == true) {
                Spacer(modifier = Modifier.height(16.dp))
                ActionButtonText(
                    text = stringResource(R.string.e1_apply_button),
                    onClick = { onClickChangeTypeDelivery?.invoke() },
                    mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.L),
                    state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The bottom padding is 16 dp when either comment field will be drawn and 0 dp
            // otherwise. This keeps the gap below the divider only when something follows it.
            Divider(
                modifier = Modifier.padding(
                    top = 16.dp, bottom = when {
                        (commentForOrder?.value?.visibility == true) ||
                                (commentForDelivery?.value?.visibility == true) -> {
                            16.dp
                        }

                        else -> {
                            0.dp
                        }
                    }
                ),
                color = borderColor()
            )
            // The order comment field is drawn only when its state is present and marked visible,
            // and it shows the state's textComment. A tap passes the state's current enabled flag
            // to the callback, leaving the caller to decide how to respond.
            commentForOrder?.let {
                if (it.value.visibility) {
                    CustomEditTextCompose(
                        text = it.value.textComment,
                        description = stringResource(R.string.commentary_for_order),
                        hint = stringResource(R.string.f1_commentary_for_order_hint),
                        onClickText = {
                            commentForOrderClick(it.value.enabled)
                        }
                    )
                    // This spacer separates the order comment from the delivery comment. It is
                    // added whenever the order comment is visible, even if no delivery comment
                    // follows.
                    Spacer(modifier = Modifier.height(16.dp))

                }
            }
            // The delivery comment works the same way as the order comment, using its own state
            // and callback. It has no trailing spacer, so the card's own 16 dp padding ends the
            // column.
            commentForDelivery?.let {
                if (it.value.visibility) {
                    CustomEditTextCompose(
                        text = it.value.textComment,
                        description = stringResource(R.string.commentary_for_delivery),
                        hint = stringResource(R.string.e1_commentary_for_delivery_hint),
                        onClickText = {
                            commentForDeliveryClick(it.value.enabled)
                        }
                    )
                }
            }
        }
    }
}
