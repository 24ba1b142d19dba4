/*
 * Draws the collapsible order-information card as a Compose function: a header row that opens and
 * closes the card, and a body that appears only while the caller's expanded state is true. The
 * caller owns all the state through MutableState parameters. This code only flips `expanded`, and
 * it reads the comment events and the new address from the other states. The body follows a fixed
 * order: delivery type and price, delivery time, the address, the address details or editable
 * address fields, the change-delivery-type button, a divider, and then the order and delivery
 * comment fields. Button and comment clicks go back out through the optional callbacks, and an
 * action button appears only when its callback or data flag allows it.
 */
package ru.renrevo.app.ui.order.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.core.extension.NumberFormats
import ru.renrevo.app.widgets.compose.CustomEditText
import ru.renrevo.app.widgets.compose.editTextDelivery
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonType
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles.BodyTextStyle
import ru.renrevo.common.ui.core.AppTextStyles.CaptionTextStyle
import ru.renrevo.common.ui.core.AppTextStyles.HeaderTextStyle
import ru.renrevo.common.ui.core.AppTextStyles.PriceTextStyle

/**
 * If `expanded` is null, the body never renders, even when isExpandable is true, because every
 * body check compares `expanded?.value` with true. The optional callbacks decide only whether
 * their buttons exist or what their clicks do; they never change what text is shown.
 */
@Composable
fun InformationAboutOrder(
    modifier: Modifier,
    isExpandable: Boolean,
    expanded: MutableState<Boolean>? = null,
    commentForOrder: MutableState<PaymentMethodEvent>? = null,
    commentForOrderClick: (Boolean) -> Unit = {},
    commentForDelivery: MutableState<PaymentMethodEvent>? = null,
    commentForDeliveryClick: (Boolean) -> Unit = {},
    informationAboutOrderData: InformationAboutOrderData,
    changeTimeClick: (() -> Unit)? = null,
    onClickChangeTypeDelivery: (() -> Unit)? = null,
    newAddress: MutableState<BindingResponseBankEvent>? = null
) {
    // The angle tracks the expanded flag. A true value targets 180f, and false or a null state
    // targets 0f. animateFloatAsState eases from the current angle to the new target over 500 ms,
    // so a tap in the middle of an animation turns the arrow back from where it stands rather than
    // jumping.
    val rotationAngle by animateFloatAsState(
        targetValue = if (expanded?.value == true) 180f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing
        )
    )

    Column(modifier = modifier.padding(16.dp)) {
        // The whole header row is the tap target, and it shows no ripple because indication is
        // null. The interaction source is remembered so that it stays the same across
        // recompositions. A tap flips the state only when the card is expandable and a state was
        // passed; otherwise the tap does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                    if (isExpandable) {
                        expanded?.let { it.value = it.value.not() }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(StringRes.orderInformationTitle),
                style = AppTextStyleProvider.provide(
                    HeaderTextStyle(size = 20.sp)
                )
            )
            // The chevron is drawn only for expandable cards. The modifier order matters here:
            // background fills the full 36dp box, then padding(12.dp) leaves a 12dp area for the
            // icon, and rotate comes last, so only the icon turns while the rounded background
            // stays still.
            if (isExpandable) {
                val arrowChevron = painterResource(Drawables.arrowChevron)
                Icon(
                    modifier = Modifier
                        .testTag("Button")
                        .size(36.dp)
                        .background(AppColors.primary(), RoundedCornerShape(12.dp))
                        .padding(12.dp)
                        .rotate(rotationAngle),
                    painter = arrowChevron,
                    contentDescription = null,
                    tint = AppColors.onPrimary()
                )
            }
        }
        // Everything below this point is hidden while the card is collapsed or while no expanded
        // state exists.
        if (expanded?.value == true) {

            // isDelivery() is nullable here. A null hides the whole delivery-type block, true
            // shows the courier text and false shows the pickup text.
            informationAboutOrderData.isDelivery()?.let {
                Text(
                    text = stringResource(StringRes.deliveryTypeCaption),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                )
                Row(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(if (it) StringRes.courierDelivery else StringRes.pickup),
                        style = AppTextStyleProvider.provide(BodyTextStyle(size = 16.sp))
                    )
                    // The price text needs both courier delivery and a price that
                    // NumberFormats.isNullOrZero rejects. A pickup order never shows a price, and
                    // a courier order with a price of 0 shows only the type text.
                    if (it && !NumberFormats.isNullOrZero(informationAboutOrderData.deliveryPrice())) {
                        Text(
                            text = stringResource(
                                StringRes.deliveryPriceFormat,
                                NumberFormats.toPriceString(informationAboutOrderData.deliveryPrice())
                            ),
                            style = AppTextStyleProvider.provide(PriceTextStyle(size = 16.sp)),
                            modifier = Modifier.testTag("Delivery Price")
                        )
                    }
                }
            }
            // When the card is expanded, the delivery time is always shown, whatever the delivery
            // type or address data.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text(
                        text = stringResource(StringRes.deliveryTimeCaption),
                        style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                    )
                    Text(
                        text = informationAboutOrderData.deliveryTime(),
                        modifier = Modifier.padding(top = 4.dp),
                        style = AppTextStyleProvider.provide(BodyTextStyle(size = 16.sp))
                    )
                    // The change-time button exists only when a callback is given, and the
                    // callback is passed straight to the button as its click handler. The Spacer
                    // puts 12dp between the time text and the button.
                    if (changeTimeClick != null) {
                        Spacer(modifier = Modifier.size(12.dp))
                        ActionButton(
                            text = stringResource(StringRes.changeTime),
                            onClick = changeTimeClick,
                            state = mutableStateOf(ActionButtonStates.Enabled),
                            type = ActionButtonType.Standard(TypeHeightButton.L),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            // The address block needs a non-null address. The caption checks isDelivery() == true,
            // so both false and null pick the pickup-address caption.
            informationAboutOrderData.address()?.let {
                Text(
                    text = stringResource(
                        if (informationAboutOrderData.isDelivery() == true) StringRes.deliveryAddressCaption
                        else StringRes.pickupAddressCaption
                    ),
                    modifier = Modifier.padding(top = 12.dp),
                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                )
                Text(
                    text = informationAboutOrderData.address() ?: stringResource(StringRes.addressNotSpecified),
                    modifier = Modifier.padding(top = 4.dp),
                    style = AppTextStyleProvider.provide(BodyTextStyle(size = 16.sp))
                )
            }
            // A non-empty street selects the read-only layout of labelled fields. A null or empty
            // street falls through to the editable fields built from newAddress. A null
            // addressDetails() shows neither layout.
            informationAboutOrderData.addressDetails()?.let { data ->
                if (data.street().isNullOrEmpty().not()) {
                    // FlowRow puts the field columns side by side and moves them to a new line
                    // when they don't fit. SizeMode.Expand fills the width, and SpaceBetween
                    // spreads each line, with at least 16dp between items. Each column appears
                    // only for a non-null, non-empty value. For example, street "Main", house "5",
                    // entrance null and apartment "" give only the Street and House columns.
                    FlowRow(
                        mainAxisSize = SizeMode.Expand,
                        mainAxisAlignment = MainAxisAlignment.SpaceBetween,
                        mainAxisSpacing = 16.dp
                    ) {
                        if (data.street().isNullOrEmpty().not()) {
                            Column(modifier = Modifier.padding(top = 12.dp)) {
                                Text(
                                    text = stringResource(StringRes.streetLabel),
                                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                                )
                                Text(
                                    text = data.street().orEmpty(),
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = AppTextStyleProvider.provide(BodyTextStyle(size = 14.sp))
                                )
                            }
                        }
                        if (data.entrance().isNullOrEmpty().not()) {
                            Column(modifier = Modifier.padding(top = 12.dp)) {
                                Text(
                                    text = stringResource(StringRes.entranceLabel),
                                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                                )
                                Text(
                                    text = data.entrance().orEmpty(),
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = AppTextStyleProvider.provide(BodyTextStyle(size = 14.sp))
                                )
                            }
                        }
                        if (data.house().isNullOrEmpty().not()) {
                            Column(modifier = Modifier.padding(top = 12.dp)) {
                                Text(
                                    text = stringResource(StringRes.houseLabel),
                                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                                )
                                Text(
                                    text = data.house().orEmpty(),
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = AppTextStyleProvider.provide(BodyTextStyle(size = 14.sp))
                                )
                            }
                        }
                        if (data.apartment().isNullOrEmpty().not()) {
                            Column(modifier = Modifier.padding(top = 12.dp)) {
                                Text(
                                    text = stringResource(StringRes.apartmentLabel),
                                    style = AppTextStyleProvider.provide(CaptionTextStyle(size = 14.sp))
                                )
                                Text(
                                    text = data.apartment().orEmpty(),
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = AppTextStyleProvider.provide(BodyTextStyle(size = 14.sp))
                                )
                            }
                        }
                    }
                } else {
                    // This branch needs newAddress and its value to be non-null. Otherwise a
                    // details object with an empty street shows nothing at all.
                    newAddress?.value?.let {
                        Column {
                            Row {
                                // Only the street field takes its error flag from
                                // hasAddressError(); house, apartment and entrance are passed no
                                // isError value. In each row, both fields have weight 1f, so they
                                // share the width left after the 12dp spacer equally.
                                editTextDelivery(
                                    modifier = Modifier.weight(1f),
                                    label = stringResource(StringRes.streetLabel),
                                    isError = informationAboutOrderData.hasAddressError(),
                                    enabled = true,
                                    value = it.street()
                                )
                                Spacer(modifier = Modifier.size(12.dp))
                                editTextDelivery(
                                    modifier = Modifier.weight(1f),
                                    label = stringResource(StringRes.houseLabel),
                                    value = it.house()
                                )
                            }
                            Row {
                                editTextDelivery(
                                    modifier = Modifier.weight(1f),
                                    label = stringResource(StringRes.apartmentLabel),
                                    value = it.apartment()
                                )
                                Spacer(modifier = Modifier.size(12.dp))
                                editTextDelivery(
                                    modifier = Modifier.weight(1f),
                                    label = stringResource(StringRes.entranceLabel),
                                    value = it.entrance()
                                )
                            }
                        }
                    }
                }
            }
            // The comparison with true means a null canChangeDeliveryType() hides the button, just
            // as false does. The click goes through a safe call, so when no callback is given the
            // button still shows but does nothing.
            if (informationAboutOrderData.canChangeDeliveryType() == true) {
                Spacer(modifier = Modifier.height(16.dp))
                ActionButton(
                    text = stringResource(StringRes.changeDeliveryType),
                    onClick = { onClickChangeTypeDelivery?.invoke() },
                    modifier = Modifier.fillMaxWidth(),
                    state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    type = ActionButtonType.Standard(TypeHeightButton.L)
                )
            }
            // Extra space below the divider only when a comment field follows it
            val bottomPadding =
                if (commentForOrder?.value?.isVisible() == true) 16.dp
                else if (commentForDelivery?.value?.isVisible() == true) 16.dp
                else 0.dp
            // The divider always has 16dp above it. Below it, the padding is 16dp if either
            // comment is visible, with the order comment checked first, and 0dp if neither is.
            // With no comments, nothing follows the divider and no gap is left at the bottom of
            // the card.
            Divider(
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = bottomPadding
                ), color = AppColors.divider()
            )
            // The null check lets the compiler treat commentForOrder as non-null inside this
            // block, since it is a parameter. The click lambda reads `value` when it runs, so the
            // callback gets the editable flag current at tap time, not at composition time.
            if (commentForOrder?.value?.isVisible() == true) {
                CustomEditText(
                    content = commentForOrder.value.text(),
                    label = stringResource(StringRes.orderCommentLabel),
                    hint = stringResource(StringRes.orderCommentHint),
                    onClick = {
                        commentForOrderClick(commentForOrder.value.isEditable())
                    }
                )
                // These 16dp follow the order comment even when no delivery comment comes after
                // it.
                Spacer(modifier = Modifier.height(16.dp))
            }
            // This works like the order comment but reads the delivery state and calls the
            // delivery callback. No spacer follows it, so it is the last element in the card.
            if (commentForDelivery?.value?.isVisible() == true) {
                CustomEditText(
                    content = commentForDelivery.value.text(),
                    label = stringResource(StringRes.deliveryCommentLabel),
                    hint = stringResource(StringRes.deliveryCommentHint),
                    onClick = {
                        commentForDeliveryClick(commentForDelivery.value.isEditable())
                    }
                )
            }
        }
    }
}
