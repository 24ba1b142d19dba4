package ru.renrevo.app.ui.basket.basketSetup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.ButtonDrawables
import coil.compose.AsyncImage
import java.time.LocalDateTime
import resources.Drawables
import resources.StringRes
import ru.renrevo.app.core.extension.isToday
import ru.renrevo.app.core.extension.openMapRoute
import ru.renrevo.app.ui.basket.additionalorder.OrderShopsListInBasketView
import ru.renrevo.app.ui.basket.modal.HowItWorkResult
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.core.AccentColor
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.accentIconColor
import ru.renrevo.common.ui.core.appTextStyle
import ru.renrevo.common.ui.core.badgeColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.handleIconColor
import ru.renrevo.common.ui.core.iconColor
import ru.renrevo.common.ui.core.selectedBorderColor
import ru.renrevo.common.ui.core.surfaceColor
import ru.renrevo.common.ui.core.surfaceVariantColor
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.ShopLocation

/**
 * This renders the setup sheet from top to bottom: handle, mode tabs, address, date and time, the
 * delivery rule line, then the confirm button. selectedButtonStates is owned by the caller, and
 * this code only reads it through ActionButton.
 */
@Composable
fun BasketSetupRender(
    selectedParameters: DeliveryDialogState,
    selectedButtonStates: MutableState<ActionButtonStates>,
    howItWorkEvent: BasketState,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    isExpandedBottomSheet: Boolean,
    dateNow: LocalDateTime,
    onExpandedBottomSheetClicked: () -> Unit,
    onClickTab: (isDelivery: Boolean) -> Unit,
    onClickDeliveryAddress: () -> Unit,
    onChangeDate: () -> Unit,
    onChangeTime: () -> Unit,
    onClickDeliveryRule: () -> Unit,
    onSelectParameters: () -> Unit
) {

    Column(
        Modifier
            .fillMaxWidth()
            .background(surfaceColor(), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(horizontal = 16.dp)
    ) {

        ExpandBottomSheet(isExpandedBottomSheet, onExpandedBottomSheetClicked)

        TabLayoutBasketSetupBottomSheetRender(basketSetupBottomSheetStates, isDelivery, onClickTab)
        Spacer(modifier = Modifier.height(12.dp))

        // Editability depends on the mode: the delivery flag applies to delivery and the pickup
        // flag to pickup. With no state or container, the address counts as editable.
        DeliveryAddressRender(
            isEnabled = basketSetupBottomSheetStates?.container?.let {
                if (isDelivery) it.isDeliveryAddressEditable
                else it.isPickupAddressEditable
            } ?: true,
            selectedParameters,
            isDelivery,
            onClickDeliveryAddress,
        )

        Spacer(modifier = Modifier.height(8.dp))
        DateWithSlots(selectedParameters, basketSetupBottomSheetStates, isDelivery, dateNow, onChangeDate, onChangeTime)
        Spacer(modifier = Modifier.height(12.dp))
        DeliveryRule(
            howItWorkEvent,
            onClickDeliveryRule
        )
        Spacer(modifier = Modifier.height(8.dp))
        ActionButton(
            label = stringResource(StringRes.select),
            onClick = onSelectParameters,
            state = selectedButtonStates,
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun DateWithSlots(
    selectedParameters: DeliveryDialogState,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    dateNow: LocalDateTime,
    onChangeDate: () -> Unit,
    onChangeTime: () -> Unit
) {
    Row {
        // Both fields take weight 1f, so they split the width left after the 8dp spacer into equal
        // halves.
        DateDeliveryRender(Modifier.weight(1f), basketSetupBottomSheetStates, selectedParameters, dateNow, isDelivery, onChangeDate)
        Spacer(Modifier.width(8.dp))
        TimeDeliveryRender(Modifier.weight(1f), selectedParameters, isDelivery, basketSetupBottomSheetStates, onChangeTime)
    }
}

@Composable
fun TimeDeliveryRender(
    modifier: Modifier,
    selectedParameters: DeliveryDialogState,
    isDelivery: Boolean,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    onChangeTime: () -> Unit
) {
    // Branch order matters, because the first match wins. This grey placeholder covers three
    // cases: delivery missing a date slot or an address, pickup with no time slot id, or a time
    // lock. A lock takes priority over a chosen slot, so a locked slot never gets the accent
    // border of the third branch.
    when {
        (isDelivery && (selectedParameters.delivery?.dateSlot == null || selectedParameters.delivery?.address == null))
                || (!isDelivery && selectedParameters.pickup?.timeSlotId == null)
                || basketSetupBottomSheetStates?.isTimeLocked == true -> {
            Row(
                modifier = modifier
                    .background(surfaceVariantColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onChangeTime() }
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(Drawables.clock),
                    contentDescription = null,
                    tint = iconColor()
                )

                Spacer(modifier = Modifier.width(12.dp))

                // Under a lock the text is read from delivery.timeText whatever the mode, falling
                // back to the "choose time" string when that is null.
                Text(
                    text =  if (basketSetupBottomSheetStates?.isTimeLocked == true)
                        selectedParameters.delivery?.timeText ?: stringResource(StringRes.chooseTime)
                    else
                        stringResource(StringRes.chooseTime),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp))
                )
            }
        }
        // This is reached only after the first branch failed, so for delivery both the date slot
        // and the address are already known to be non-null here. Only the time slot is missing, so
        // an accent "choose time" prompt is shown.
        isDelivery && selectedParameters.delivery?.timeSlot == null && selectedParameters.delivery
            ?.address != null -> {

            Row(
                modifier = modifier
                    .border(
                        BorderStroke(1.dp, borderColor()),
                        RoundedCornerShape(12.dp)
                    )
                    .background(surfaceColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onChangeTime() }
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(Drawables.clock),
                    contentDescription = null,
                    tint = iconColor()
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = stringResource(StringRes.chooseTime),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(
                        AppTextStyles.AccentTextStyle(fontSize = 16.sp)
                    )
                )
            }
        }
        (isDelivery && selectedParameters.delivery?.timeSlot != null)
                || (!isDelivery && selectedParameters.pickup?.timeSlotId != null) -> {
            // A chosen slot gets an accent border. A null timeText renders as an empty label
            // rather than the prompt.
            Row(
                modifier = modifier
                    .border(
                        BorderStroke(1.dp, AccentColor),
                        RoundedCornerShape(12.dp)
                    )
                    .background(surfaceColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onChangeTime() }
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(Drawables.clock),
                    contentDescription = null,
                    tint = iconColor()
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = if (isDelivery) selectedParameters.delivery?.timeText ?: ""
                    else selectedParameters.pickup?.timeText ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(
                        AppTextStyles.BodyTextStyle2(
                            fontSize = 16.sp
                        )
                    )
                )
            }

        }
        else -> {}

    }
}


@Composable
fun DateDeliveryRender(
    modifier: Modifier,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    selectedParameters: DeliveryDialogState,
    dateNow: LocalDateTime,
    isDelivery: Boolean,
    onChangeDate: () -> Unit
) {
    Box(
        modifier = modifier
    ) {

        // There are three states. With no delivery or pickup object at all, a grey prompt shows.
        // When a date slot exists, the chosen date shows. When the object exists without a date
        // slot, the else branch shows an accent prompt.
        when {

            (isDelivery && selectedParameters.delivery == null)
                    ||
                    (!isDelivery && selectedParameters.pickup == null) -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = surfaceVariantColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onChangeDate() }
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(Drawables.calendar),
                        contentDescription = null,
                        tint = iconColor(),
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = stringResource(StringRes.chooseDate),
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        style = appTextStyle(AppTextStyles.SubtitleTextStyle(fontSize = 16.sp))
                    )
                }
            }
            (isDelivery && selectedParameters.delivery?.dateSlot != null) || (!isDelivery && selectedParameters.pickup?.dateSlot != null)  -> {
                // The accent border and surface background appear only while the date counts as
                // editable. That means none of isDateLocked or isOrderFixed is true, and
                // isDateEditable is not false. A null state or container therefore counts as
                // editable. The click still reaches onChangeDate even when the date is locked.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                1.dp,
                                if (basketSetupBottomSheetStates?.isDateLocked != true
                                    && basketSetupBottomSheetStates?.isOrderFixed != true
                                    && basketSetupBottomSheetStates?.container?.isDateEditable != false
                                ) AccentColor else borderColor()
                            ),
                            RoundedCornerShape(12.dp)
                        )
                        .background(
                            if (basketSetupBottomSheetStates?.isDateLocked != true
                                && basketSetupBottomSheetStates?.isOrderFixed != true
                                && basketSetupBottomSheetStates?.container?.isDateEditable != false
                            ) surfaceColor() else surfaceVariantColor(),
                            RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onChangeDate() }
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A missing dateText renders as an empty label rather than the prompt.
                    val dateText = (if (isDelivery) selectedParameters.delivery?.dateText
                    else selectedParameters.pickup?.dateText) ?: ""

                    Row {
                        Icon(
                            painter = painterResource(Drawables.calendar),
                            contentDescription = null,
                            tint = iconColor()
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = dateText,
                            overflow = TextOverflow.Clip,
                            maxLines = 1,
                            style = appTextStyle(
                                AppTextStyles.BodyTextStyle2(
                                    fontSize = 16.sp
                                )
                            )
                        )
                    }
                }

            }
            else -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, borderColor()),
                            RoundedCornerShape(12.dp)
                        )
                        .background(surfaceColor(), RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onChangeDate() }
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(Drawables.calendar),
                        contentDescription = null,
                        tint = iconColor()
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = stringResource(StringRes.chooseDate),
                        overflow = TextOverflow.Clip,
                        maxLines = 1,
                        style = appTextStyle(
                            AppTextStyles.AccentTextStyle(
                                fontSize = 16.sp
                            )
                        )
                    )
                }
            }
        }
        // Badge over the top end corner for the selected date
        val isSameDay: Boolean? = selectedParameters.date?.isToday(dateNow)

        // The badge reads selectedParameters.date for both modes. A null date gives null here, and
        // then no badge is drawn. It is placed after the row inside the Box so it draws on top,
        // aligned to TopEnd and shifted outward by the offset.
        when (isSameDay) {
            true -> {
                Text(
                    text = stringResource(StringRes.today),
                    modifier = Modifier
                        .offset(4.dp, (-8).dp)
                        .background(badgeColor(), RoundedCornerShape(12.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.TopEnd),
                    style = appTextStyle(AppTextStyles.SmallTextStyle(fontSize = 10.sp))
                )
            }
            // Any non-null date for which isToday returns false gets the "tomorrow" label, on the
            // accent colour and nudged up 4dp rather than 8dp.
            false -> {
                Text(
                    text = stringResource(StringRes.tomorrow),
                    modifier = Modifier
                        .offset(4.dp, (-4).dp)
                        .background(AccentColor, RoundedCornerShape(12.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .align(Alignment.TopEnd),
                    style = appTextStyle(AppTextStyles.SmallTextStyle(fontSize = 10.sp))
                )
            }
            else -> {}
        }



    }
}


@Composable
fun DeliveryAddressRender(
    isEnabled: Boolean,
    selectedParameters: DeliveryDialogState,
    isDelivery: Boolean,
    onClickDeliveryAddress: () -> Unit
) {
    // A filled address (a delivery address, or any pickup object) stays clickable even when
    // isEnabled is false. In that case it is only greyed out, and only the empty prompt below
    // gates the click on isEnabled.
    when{
        (isDelivery && selectedParameters.delivery?.address != null) || (!isDelivery && selectedParameters.pickup != null) -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            1.dp,
                            if (selectedParameters.selectedAddress != null) selectedBorderColor()
                            else if (isEnabled) AccentColor
                            else {
                                borderColor()
                            },
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(if (isEnabled) surfaceColor() else surfaceVariantColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClickDeliveryAddress() }
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(Drawables.location),
                    contentDescription = null,
                    tint = iconColor()
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = if (isDelivery) {
                        // In delivery mode a pending selectedAddress is shown in place of the
                        // stored delivery.addressText. The elvis keeps the result non-null without
                        // needing a smart cast of the property.
                        if (selectedParameters.selectedAddress != null)
                        selectedParameters.selectedAddress ?: ""
                        else selectedParameters.delivery?.addressText ?: ""
                    }
                    else selectedParameters.pickup?.addressText ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTextStyle(AppTextStyles.BodyTextStyle2(fontSize = 16.sp))
                )
            }
        }
        (isDelivery && selectedParameters.delivery?.address == null) || (!isDelivery && selectedParameters.pickup == null) -> {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            1.dp,
                            if (selectedParameters.selectedAddress != null) selectedBorderColor() else {
                                borderColor()
                            },
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(surfaceColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // The empty prompt swallows taps while disabled, but keeps the normal
                        // surface background.
                        if (isEnabled) onClickDeliveryAddress()
                    }
                    .padding(horizontal = 12.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(Drawables.location),
                        contentDescription = null,
                        tint = iconColor()
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = (if (isDelivery) stringResource(StringRes.chooseDeliveryAddress)
                        else stringResource(StringRes.choosePickupPoint)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTextStyle(AppTextStyles.AccentTextStyle(fontSize = 16.sp))
                    )
                }
            }
        }
        else -> {}
    }
}


@Composable
fun DeliveryRule(
    howItWorkEvent: BasketState,
    onClickDeliveryRule : () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                onClickDeliveryRule()
            }
            .padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The 24dp spacer reserves row height until a HowItWorkResult arrives, so the layout below
        // shifts less when the rule text fades in.
        AnimatedVisibility(
            visible = howItWorkEvent !is HowItWorkResult
        ) {
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Only the appearance is tuned (a 700ms fade). Leaving uses the default exit animation.
        AnimatedVisibility(
            visible = howItWorkEvent is HowItWorkResult,
            enter = fadeIn(animationSpec = tween(700))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                (howItWorkEvent as? HowItWorkResult)?.let { howItWork ->

                    howItWork.info?.iconUrl?.let {
                        // The 8dp end padding plus the following 8dp spacer leave a 16dp gap after
                        // the icon. Without an icon, only the spacer's 8dp remains.
                        AsyncImage(
                            model = it,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    Spacer(Modifier.width(8.dp))

                    howItWork.info?.title?.let { headerText ->
                        Text(
                            text = headerText,
                            style = when (howItWork.type) {
                                HowItWorkType.EXPRESS_DELIVERY, HowItWorkType.EXPRESS_PICKUP ->
                                    appTextStyle(AppTextStyles.CaptionTextStyle(fontSize = 14.sp))

                                HowItWorkType.PRE_PICKUP, HowItWorkType.PRE_DELIVERY ->
                                    appTextStyle(AppTextStyles.CaptionSecondaryTextStyle(fontSize = 14.sp))

                                HowItWorkType.NO_DATE ->
                                    appTextStyle(AppTextStyles.TitleTextStyle(fontSize = 14.sp))
                            }
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun ExpandBottomSheet(
    isExpandedBottomSheet : Boolean,
    onExpandedBottomSheetClicked: () -> Unit,
    ){
    // When collapsed, the strip is 32dp, shows the handle and expands the sheet on tap. When
    // expanded, it shrinks to 16dp with no icon, and taps do nothing. It uses noRippleClickable,
    // so no press ripple is drawn.
    Row(
        modifier = Modifier
            .height(if (isExpandedBottomSheet) 16.dp else 32.dp)
            .fillMaxWidth()
            .background(surfaceColor(), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .noRippleClickable {
                if (!isExpandedBottomSheet) onExpandedBottomSheetClicked()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        if (!isExpandedBottomSheet) {
            Icon(
                painter = painterResource(Drawables.handle),
                contentDescription = null,
                tint = handleIconColor()
            )
        }
    }
}

@Composable
fun MapButtonsRender(
    requestTTForDelivery: BasketState?,
    requestTT: BasketState?,
    isExpandedBottomSheet: MutableState<Boolean>,
    regionButtonStates : MutableState<ActionButtonStates>,
    clickRegion : () -> Unit,
    hide : () -> Unit,
    zoomMinusClicked : () -> Unit,
    zoomPlusClicked : () -> Unit,
    region: Region?,
) {
    Box(Modifier.fillMaxSize()) {

        // The spinner shows while either request is loading. It is drawn first, so the buttons
        // declared after it layer above it.
        if(requestTTForDelivery is BasketState.Loading || requestTT is BasketState.Loading){
            CircularProgressIndicator(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center),
                color = AccentColor
            )
        }

        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .wrapContentHeight()
                .align(Alignment.TopStart)
        ) {
            // A null region leaves the button with an empty label.
            ActionButton(
                modifier = Modifier
                    .height(40.dp)
                    .wrapContentSize(),
                label = region?.name ?: "",
                drawable = Drawables.region,
                onClick = clickRegion,
                state = regionButtonStates,
                style = ActionButtonStyle.Secondary(),
                iconSize = 20
            )

        }

        Box(modifier = Modifier
            .padding(top = 16.dp, end = 16.dp)
            .size(40.dp)
            .clipToBounds()
            .align(Alignment.TopEnd)
            .clickable { hide() }) {
            Image(
                painter = painterResource(id = ButtonDrawables.close),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }


        // The zoom controls show only while the sheet is collapsed, fading in and out as it
        // toggles.
        AnimatedVisibility(
            visible = !isExpandedBottomSheet.value,
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ){
            Column {

                // The padding comes after the size, clip and clickable, so the whole 40dp square
                // is the touch target. The glyph is drawn in the inner 40 - 2 * 10 = 20dp.
                Icon(
                    painter = painterResource(id = Drawables.zoomPlus),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = surfaceColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { zoomPlusClicked() }
                        .padding(10.dp),
                    tint = accentIconColor()
                )

                Spacer(modifier = Modifier.height(8.dp))

                Icon(
                    painter = painterResource(id = Drawables.zoomMinus),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = surfaceColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { zoomMinusClicked() }
                        .padding(10.dp),
                    tint = accentIconColor()
                )
            }
        }


    }
}


@Composable
fun MockFilterBottomSheetRender(
    listMockIconFilter : List<Pair<Int,String>>,
    isExpandedBottomSheet: Boolean,
    onExpandedBottomSheetClicked: () -> Unit,
    mockListFilter: MutableState<List<Filter>>?,
    close: () -> Unit,
    click: (String) -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                surfaceColor(),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 16.dp)
    ) {

        ExpandBottomSheet(isExpandedBottomSheet, onExpandedBottomSheetClicked)

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {

            Image(
                painter = painterResource(id = ButtonDrawables.close),
                contentDescription = null,
                modifier = Modifier
                    .clipToBounds()
                    .clickable {
                        close()
                    }
            )
        }

        // Nothing is rendered when the state holder or its value is null. An empty list still lays
        // out the padded LazyColumn with no rows.
        mockListFilter?.value?.let { list ->
            LazyColumn(
                Modifier.padding(top = 10.dp, bottom = 20.dp)
            )
            {
                // Rows are keyed by filter.toString(). The same string is passed to click, used as
                // the label, and used to look up the icon.
                itemsIndexed(list) { _, filter ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable {
                            click(filter.toString())
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // A filter with no matching entry in listMockIconFilter is shown as text
                        // only, without an icon.
                        findMockIconId(filter.toString(), listMockIconFilter)?.let{
                            Icon(
                                painter = painterResource(id = it),
                                contentDescription = null,
                                modifier = Modifier.padding(end = 20.dp),
                                tint = accentIconColor()
                            )
                        }

                        Text(
                            text = filter.toString(),
                            style = appTextStyle(
                                AppTextStyles.BodyTextStyle2(fontSize = 16.sp)
                            )
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ShopDetailsBottomSheet(
    isExpandedBottomSheet: Boolean,
    onExpandedBottomSheetClicked: () -> Unit,
    shop: ShopLocation,
    selectedShopId: Int?,
    onSelectShop: (isShopSelected: Boolean) -> Unit,
    selectedShopEvent: BasketState?,
) {

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                surfaceColor(),
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
            .padding(horizontal = 16.dp)
    ) {

        ExpandBottomSheet(isExpandedBottomSheet, onExpandedBottomSheetClicked)

        OrderShopsListInBasketView(-1, shop)

        Row {

            Icon(
                painter = painterResource(id = Drawables.route),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .background(surfaceVariantColor(), RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // The route is built from the shop's own coordinates, with its title as
                        // the label.
                        openMapRoute(
                            context,
                            shop.coordinates.latitude,
                            shop.coordinates.longitude,
                            shop.title
                        )
                    }
                    .padding(10.dp),
                tint = accentIconColor()
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The state is remembered across recompositions but reassigned on every pass from
            // selectedShopEvent. Loading shows the loading button, and anything else, including
            // null, shows it enabled.
            val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }

            if (selectedShopEvent is BasketState.Loading) {
                buttonState.value = ActionButtonStates.Loading
            } else {
                buttonState.value = ActionButtonStates.Enabled
            }

            ActionButton(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f),
                label = if (selectedShopId == null || selectedShopId != shop.id) stringResource(
                    StringRes.select
                )
                else stringResource(StringRes.shopSelected),
                drawable = {
                    if (selectedShopId != null && selectedShopId == shop.id) {
                        Icon(
                            painter = painterResource(id = Drawables.check),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                horizontal = 8.dp
                            ),
                            tint = Color.White
                        )
                    }
                },
                onClick = {
                    onSelectShop(selectedShopId != null && selectedShopId == shop.id)
                },
                state = buttonState
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }

}

@Composable
fun TabLayoutBasketSetupBottomSheetRender(
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    onClickTab: (isDelivery: Boolean) -> Unit
){

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceVariantColor(), RoundedCornerShape(12.dp))
            .padding(4.dp)
    ) {

        // The delivery tab is hidden only when pickup is active and the container reports delivery
        // as unavailable. While delivery is active it stays visible even if unavailable, so the
        // current mode always has a tab. With a null state or container, both tabs show. For
        // example, isDelivery = true with isPickupAvailable = false leaves only the delivery tab,
        // and weight 1f stretches it across the row.
        if (!(!isDelivery && basketSetupBottomSheetStates?.container?.isDeliveryAvailable == false)) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (isDelivery) surfaceColor() else surfaceVariantColor(),
                        RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClickTab(true) }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(StringRes.delivery),
                    modifier = Modifier,
                    style = if (isDelivery) appTextStyle(AppTextStyles.TitleTextStyle(fontSize = 14.sp))
                    else appTextStyle(AppTextStyles.TitleSecondaryTextStyle(fontSize = 14.sp))
                )
            }
        }
        // This mirrors the delivery-tab rule: the pickup tab disappears only while delivery is
        // active and pickup is reported unavailable.
        if (!(isDelivery && basketSetupBottomSheetStates?.container?.isPickupAvailable == false)) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (!isDelivery) surfaceColor() else surfaceVariantColor(),
                        RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { onClickTab(false) }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(StringRes.pickup),
                    modifier = Modifier,
                    style = if (!isDelivery) appTextStyle(AppTextStyles.TitleTextStyle(fontSize = 14.sp))
                    else appTextStyle(AppTextStyles.TitleSecondaryTextStyle(fontSize = 14.sp))
                )
            }
        }

    }
}


/**
 * The first pair whose second value equals idFilter wins, so later duplicates are ignored. Returns
 * null when nothing matches.
 */
private fun findMockIconId(idFilter: String, listMockIconFilter: List<Pair<Int,String>>) : Int?{
    return listMockIconFilter.find { it.second == idFilter }?.first

}
