/*
 * Draws the bottom sheets and map overlay for choosing how a basket is received. A sheet can be
 * the setup sheet, a single-shop sheet or a filter list. The setup sheet stacks a drag handle,
 * delivery and pickup tabs, the address field, a date and time row, a "how it works" strip and a
 * select button. Every composable here is driven only by its parameters and reports taps through
 * callbacks, so the caller owns all state and must pass new values back for the view to change.
 * Almost every branch picks between selectedParametersDelivery and selectedParametersPickUp by
 * isDelivery. Lock and mode flags from BasketSetupBottomSheetStates decide which fields look muted
 * and which tabs appear.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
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
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.R
import coil.compose.AsyncImage
import drawables.AppDrawables
import java.time.LocalDateTime
import ru.renrevo.app.core.extension.handlerColorDarkAndLight
import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.core.extension.isTodayOrTomorrowAfter15
import ru.renrevo.app.core.extension.isTomorrowDate
import ru.renrevo.app.core.extension.openMap
import ru.renrevo.app.ui.basket.additionalorder.itemOrderShop
import ru.renrevo.app.ui.basket.modal.howitwork.CurrentTypeModal
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.FontType
import ru.renrevo.common.ui.core.MediumGray
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.fontStyle
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.secondaryIconColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.common.ui.core.subText3Color
import ru.renrevo.common.ui.core.accentColor
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Lays out the setup sheet from top to bottom in one column with rounded top corners. A null
 * basketSetupBottomSheetStates or methodPageContainer falls back to the editable defaults, because
 * each `== false` test below is false for null and each `!= false` test is true. With no sheet
 * state, the address field is enabled and both tabs are shown.
 */
@Composable
fun BasketSetupRender(
    selectedParameters: SelectedParameters,
    selectedButtonStates: MutableState<ActionButtonStates>,
    howItWorkEvent: UiState,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    isExpandedBottomSheet: Boolean,
    dateNow: LocalDateTime,
    onExpandedBottomSheetClicked: () -> Unit,
    onClickTab: (Boolean) -> Unit,
    onClickDeliveryAddress: () -> Unit,
    onChangeDate: () -> Unit,
    onChangeTime: () -> Unit,
    onClickDeliveryRule: () -> Unit,
    onSelectParameters: () -> Unit
) {
    // Background comes before padding in the chain, so the colour fills the full width while the
    // 16dp horizontal padding insets every child, including the handle and the tab strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The handle is the first child and its height depends on expansion, so expanding or
        // collapsing shifts every field below it by 16dp.
        ExpandBottomSheet(
            isExpandedBottomSheet = isExpandedBottomSheet,
            onExpandedBottomSheetClicked = onExpandedBottomSheetClicked
        )

        // Tab taps call onClickTab with true for delivery and false for pickup. The highlighted
        // tab only moves when the caller recomposes with a new isDelivery.
        TabLayoutBasketSetupBottomSheetRender(
            basketSetupBottomSheetStates = basketSetupBottomSheetStates,
            isDelivery = isDelivery,
            onClickTab = onClickTab
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The address can't be changed while the page container forbids editing it
        val isEnabledButton = if (isDelivery && basketSetupBottomSheetStates?.methodPageContainer?.isEditAddrId == false) {
            // Example: isDelivery true and isEditAddrId false disables the address field.
            // isDelivery true with isEditShopId false still ends in true, because the pickup
            // branch is only taken when isDelivery is false.
            false
        } else if (!isDelivery && basketSetupBottomSheetStates?.methodPageContainer?.isEditShopId == false) {
            // Pickup reads isEditShopId rather than isEditAddrId, so each mode is locked only by
            // its own flag.
            false
        } else {
            // Also reached when the sheet state or its container is null, since a null flag never
            // equals false.
            true
        }

        // In the filled address row isEnabled sets the border and background colours. In the empty
        // prompt row it decides whether a tap reaches onClickDeliveryAddress.
        DeliveryAddressRender(
            isEnabled = isEnabledButton,
            selectedParameters = selectedParameters,
            isDelivery = isDelivery,
            onClickDeliveryAddress = onClickDeliveryAddress
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The date field and the time field share one row at equal widths. Both get the same
        // selection and sheet state, so their lock flags agree.
        DateWithSlots(
            selectedParameters = selectedParameters,
            basketSetupBottomSheetStates = basketSetupBottomSheetStates,
            isDelivery = isDelivery,
            dateNow = dateNow,
            onChangeDate = onChangeDate,
            onChangeTime = onChangeTime
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The strip only has content while howItWorkEvent is a CurrentTypeModal. The tap still
        // goes to onClickDeliveryRule.
        DeliveryRule(
            howItWorkEvent = howItWorkEvent,
            dateNow = dateNow,
            selectedParameters = selectedParameters,
            onClickDeliveryRule = onClickDeliveryRule
        )

        Spacer(modifier = Modifier.height(8.dp))

        // selectedButtonStates is a MutableState held by the caller. Loading, enabled or disabled
        // looks for the select button are set by writing to it from outside this function.
        ActionButtonText(
            text = stringResource(id = MainResourceIds.select),
            onClick = onSelectParameters,
            state = selectedButtonStates,
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Draws the handle row at the top of every sheet here. Collapsed, it is 32dp tall and shows the
 * expand icon; expanded, it is 16dp tall with no icon. A tap calls onExpandedBottomSheetClicked
 * only while the sheet is expanded. While collapsed, noRippleClickable takes the tap without a
 * ripple and does nothing, so expanding has to be triggered elsewhere.
 */
@Composable
fun ExpandBottomSheet(
    isExpandedBottomSheet: Boolean,
    onExpandedBottomSheetClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(if (isExpandedBottomSheet) 16.dp else 32.dp)
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .clip(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .noRippleClickable {
                // isExpandedBottomSheet is the value captured by this composition, so the check
                // uses whatever state the handle is drawn in.
                if (isExpandedBottomSheet) onExpandedBottomSheetClicked()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The expand icon appears only in the collapsed state, matching the taller 32dp row that
        // leaves room for it.
        if (!isExpandedBottomSheet) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_expand),
                contentDescription = null,
                tint = secondaryIconColor()
            )
        }

    }
}

/**
 * Draws the delivery/pickup switch as two pills inside a subBackgroundColor strip. The delivery
 * pill shows when delivery is active or isEditPickUp is not false. The pickup pill shows when
 * pickup is active or isEditDelivery is not false. Each visible pill has weight 1f. If one is
 * hidden, the other takes the whole strip. Example: isDelivery true and isEditDelivery false hides
 * pickup and leaves a single full-width delivery pill.
 */
@Composable
fun TabLayoutBasketSetupBottomSheetRender(
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    onClickTab: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = subBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(4.dp)
    ) {

        // isDelivery short-circuits the flag test, so the active tab is shown in every case. A
        // null container keeps both tabs.
        if (isDelivery || basketSetupBottomSheetStates?.methodPageContainer?.isEditPickUp != false) {
            // The active pill gets the lighter backgroundColor and bold 14sp text, which stands
            // out against the strip. The inactive pill uses the strip's own colour and regular
            // text, so it blends in.
            Row(
                modifier = Modifier
                    .weight(weight = 1f)
                    .background(
                        color = if (isDelivery) backgroundColor() else subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onClickTab(true) }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(id = MainResourceIds.delivery),
                    modifier = Modifier,
                    style = if (isDelivery) fontStyle(FontType.Bold(14.sp)) else fontStyle(FontType.Regular(14.sp))
                )
            }
        }

        // Mirrors the delivery pill. Pickup stays visible while it is the active mode, and
        // otherwise only a false isEditDelivery hides it.
        if (!isDelivery || basketSetupBottomSheetStates?.methodPageContainer?.isEditDelivery != false) {
            Row(
                modifier = Modifier
                    .weight(weight = 1f)
                    .background(
                        color = if (!isDelivery) backgroundColor() else subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onClickTab(false) }
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(id = MainResourceIds.pickup),
                    modifier = Modifier,
                    style = if (!isDelivery) fontStyle(FontType.Bold(14.sp)) else fontStyle(FontType.Regular(14.sp))
                )
            }
        }
    }
}

/**
 * Draws the address (delivery) or shop (pickup) field in one of two layouts. The filled layout
 * shows the chosen place; the prompt layout asks the user to choose one. Delivery counts as chosen
 * only when addrId is set, not merely when selectedParametersDelivery exists. Pickup counts as
 * chosen whenever selectedParametersPickUp is non-null. A non-null msgErrorAddress turns the
 * border red in both layouts.
 */
@Composable
fun DeliveryAddressRender(
    isEnabled: Boolean,
    selectedParameters: SelectedParameters,
    isDelivery: Boolean,
    onClickDeliveryAddress: () -> Unit
) {
    // This condition and the else-if below are exact complements, so exactly one of the two rows
    // is drawn for any input.
    if ((isDelivery && selectedParameters.selectedParametersDelivery?.addrId != null) ||
        (!isDelivery && selectedParameters.selectedParametersPickUp != null)
    ) {
        // Border priority: an address error gives criticalRedColor. Otherwise an enabled row gets
        // MediumGray and a locked row gets the neutral borderColor. The background also dims to
        // subBackgroundColor when the row is locked.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    border = BorderStroke(
                        width = 1.dp,
                        color = if (selectedParameters.msgErrorAddress != null) {
                            criticalRedColor()
                        } else if (isEnabled) {
                            MediumGray
                        } else {
                            borderColor()
                        }
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = if (isEnabled) backgroundColor() else subBackgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onClickDeliveryAddress() }
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_location),
                contentDescription = null,
                tint = subText2Color()
            )

            Spacer(modifier = Modifier.width(12.dp))

            // In delivery mode an error message replaces the address text. In pickup mode the
            // error only colours the border, and the shop's addressDisplay is still shown. A null
            // display string gives blank text. Long text is cut to one line with an ellipsis.
            Text(
                text = if (isDelivery) {
                    if (selectedParameters.msgErrorAddress != null) {
                        selectedParameters.msgErrorAddress.orEmpty()
                    } else {
                        selectedParameters.selectedParametersDelivery?.addressDisplay.orEmpty()
                    }
                } else {
                    selectedParameters.selectedParametersPickUp?.addressDisplay.orEmpty()
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontStyle(FontType.Medium(16.sp))
            )
        }
    } else if ((isDelivery && selectedParameters.selectedParametersDelivery?.addrId == null) ||
        (!isDelivery && selectedParameters.selectedParametersPickUp == null)
    ) {
        // The prompt row keeps backgroundColor whatever isEnabled is. When disabled, it drops the
        // tap inside the click lambda instead of disabling the clickable, so a ripple still plays.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    border = BorderStroke(
                        width = 1.dp,
                        color = if (selectedParameters.msgErrorAddress != null) {
                            criticalRedColor()
                        } else {
                            borderColor()
                        }
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = backgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { if (isEnabled) onClickDeliveryAddress() }
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = DrawableIds.ic_location),
                    contentDescription = null,
                    tint = subText2Color()
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The prompt wording follows the mode, and subText2Color marks it as a hint rather
                // than a chosen value.
                Text(
                    text = if (isDelivery) {
                        stringResource(id = MainResourceIds.choose_delivery_address)
                    } else {
                        stringResource(id = MainResourceIds.choose_pickup_shop)
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = fontStyle(FontType.Regular(16.sp)).copy(color = subText2Color())
                )
            }
        }
    }
}

/**
 * Puts the date and time fields side by side. Each is weighted 1f with an 8dp spacer between them,
 * so both get half of the width left after the gap.
 */
@Composable
fun DateWithSlots(
    selectedParameters: SelectedParameters,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    isDelivery: Boolean,
    dateNow: LocalDateTime,
    onChangeDate: () -> Unit,
    onChangeTime: () -> Unit
) {
    Row(modifier = Modifier) {
        // The weight modifier is built here in RowScope and passed down, because weight can only
        // be created inside a Row.
        DateDeliveryRender(
            modifier = Modifier.weight(weight = 1f),
            basketSetupBottomSheetStates = basketSetupBottomSheetStates,
            selectedParameters = selectedParameters,
            dateNow = dateNow,
            isDelivery = isDelivery,
            onChangeDate = onChangeDate
        )

        Spacer(modifier = Modifier.width(8.dp))

        TimeDeliveryRender(
            modifier = Modifier.weight(weight = 1f),
            selectedParameters = selectedParameters,
            isDelivery = isDelivery,
            basketSetupBottomSheetStates = basketSetupBottomSheetStates,
            onChangeTime = onChangeTime
        )
    }
}

/**
 * Draws the date field in one of three states, tested in order. First, no parameters object for
 * the mode: a flat grey prompt with no border. Second, parameters but no selectedDate: a bordered
 * prompt. Third, a chosen date: a bordered row with the date text and an express or scheduled
 * icon. A Box wraps the row so the today/tomorrow badge can overlap its top end corner. Every
 * state sends taps to onChangeDate; lock flags only change colours.
 */
@Composable
fun DateDeliveryRender(
    modifier: Modifier,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    selectedParameters: SelectedParameters,
    dateNow: LocalDateTime,
    isDelivery: Boolean,
    onChangeDate: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Tested first, so the later branches only run when the mode's parameters object is not
        // null.
        if ((isDelivery && selectedParameters.selectedParametersDelivery == null) ||
            (!isDelivery && selectedParameters.selectedParametersPickUp == null)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onChangeDate() }
                    .padding(
                        vertical = 16.dp,
                        horizontal = 12.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_calendar),
                    contentDescription = null,
                    tint = subText2Color()
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = stringResource(id = MainResourceIds.choose_date),
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = fontStyle(FontType.Regular(16.sp)).copy(color = subText3Color())
                )
            }
        } else if ((isDelivery && selectedParameters.selectedParametersDelivery?.selectedDate == null) ||
            (!isDelivery && selectedParameters.selectedParametersPickUp?.selectedDate == null)
        ) {

            // The second state uses subText2Color for the prompt, while the first uses
            // subText3Color. Together with the border, this is the only visual difference between
            // the two prompts.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(width = 1.dp, color = borderColor()),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(
                        color = backgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onChangeDate() }
                    .padding(
                        vertical = 16.dp,
                        horizontal = 12.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = DrawableIds.ic_calendar),
                    contentDescription = null,
                    tint = subText2Color()
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = stringResource(id = MainResourceIds.choose_date),
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style = fontStyle(FontType.Regular(16.sp)).copy(color = subText2Color())
                )
            }

        } else if ((isDelivery && selectedParameters.selectedParametersDelivery?.selectedDate != null) ||
            (!isDelivery && selectedParameters.selectedParametersPickUp?.selectedDate != null)
        ) {
            // Muted look (borderColor border, subBackgroundColor fill) when orderSetupMode or
            // slotExpiringMode is true, or isEditOrderDate is false. Otherwise the border is
            // MediumGray on backgroundColor. A null sheet state gives the editable look. The tap
            // still calls onChangeDate in the muted look.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (basketSetupBottomSheetStates?.orderSetupMode == true || basketSetupBottomSheetStates?.slotExpiringMode == true) {
                                borderColor()
                            } else if (basketSetupBottomSheetStates?.methodPageContainer?.isEditOrderDate == false) {
                                borderColor()
                            } else MediumGray
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .background(
                        color = if (basketSetupBottomSheetStates?.orderSetupMode == true || basketSetupBottomSheetStates?.slotExpiringMode == true) {
                            subBackgroundColor()
                        } else
                            if (basketSetupBottomSheetStates?.methodPageContainer?.isEditOrderDate == false) {
                                subBackgroundColor()
                            } else backgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable { onChangeDate() }
                    .padding(
                        vertical = 16.dp,
                        horizontal = 12.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Reads the preformatted displayDate of the active mode and falls back to blank
                // text when it is null.
                val dateText = if (isDelivery) {
                    selectedParameters.selectedParametersDelivery?.displayDate.orEmpty()
                } else {
                    selectedParameters.selectedParametersPickUp?.displayDate.orEmpty()
                }

                // The left part has weight 1f, which pushes the entry-point icon against the end
                // edge of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // The date text is clipped rather than ellipsised, so a long date is cut at
                    // the icon's edge.
                    Row(modifier = Modifier.weight(weight = 1f)) {
                        Icon(
                            painter = painterResource(id = DrawableIds.ic_calendar),
                            contentDescription = null,
                            tint = subText2Color()
                        )

                        Spacer(modifier = Modifier.width(12.dp))

                        Text(
                            text = dateText,
                            overflow = TextOverflow.Clip,
                            maxLines = 1,
                            style = fontStyle(FontType.Medium(16.sp))
                        )
                    }

                    // express comes only from the delivery parameters. The check below is run on
                    // the top-level selectedParameters.selectedDate, not on the mode's own
                    // selectedDate. Together with isDelivery, these two values are the remember
                    // keys.
                    val express = selectedParameters.selectedParametersDelivery?.isExpress
                    val isTodayOrTomorrowAfter15 = selectedParameters.selectedDate?.isTodayOrTomorrowAfter15(dateNow)

                    // Icon showing whether the order comes by express or by the scheduled date
                    val drawableResEntryPoint by remember(isDelivery, express, isTodayOrTomorrowAfter15) {
                        // The block runs only when a key changes. It reads exactly the values used
                        // as keys, so the icon never goes stale. Delivery maps isExpress true to
                        // the express icon, false to the scheduled icon and null to no icon.
                        // Pickup applies the same mapping to the result of
                        // isTodayOrTomorrowAfter15 on the top-level selectedDate.
                        mutableStateOf(
                            if (isDelivery) {
                                when (selectedParameters.selectedParametersDelivery?.isExpress) {
                                    true -> DrawableIds.ic_express
                                    false -> DrawableIds.ic_scheduled
                                    else -> null
                                }
                            } else {
                                when (selectedParameters.selectedDate?.isTodayOrTomorrowAfter15(dateNow)) {
                                    true -> DrawableIds.ic_express
                                    false -> DrawableIds.ic_scheduled
                                    else -> null
                                }
                            }
                        )
                    }

                    // A null icon id draws nothing, and the date text keeps the row to itself.
                    drawableResEntryPoint?.let {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
        // Badge over the top end corner for a selected date of today or tomorrow, drawn after the
        // row so it sits on top, shifted outward by the offset.
        val badgeDate = if (isDelivery) selectedParameters.selectedParametersDelivery?.selectedDate else selectedParameters.selectedParametersPickUp?.selectedDate
        // Today is tested before tomorrow, and a null date gives no badge. The first two date
        // states always have a null date for the mode, so in practice the badge only appears over
        // the third state's row.
        val badgeText = when {
            badgeDate?.isSameDay(dateNow) == true -> stringResource(id = R.string.today)
            badgeDate?.isTomorrowDate(dateNow) == true -> stringResource(id = R.string.tomorrow)
            else -> null
        }
        badgeText?.let {
            // Align puts the pill at the Box's top end. The offset then moves it 4dp right and 8dp
            // up, so it hangs over the row's corner. Text uses backgroundColor on the accentColor
            // pill.
            Text(
                text = it,
                modifier = Modifier
                    .offset(4.dp, (-8).dp)
                    .background(accentColor(), RoundedCornerShape(12.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
                    .align(Alignment.TopEnd),
                style = fontStyle(FontType.Medium(10.sp)).copy(color = backgroundColor())
            )
        }
    }
}

/**
 * Draws the time field in one of three states. The first state is a flat grey field. It is used
 * when delivery lacks a date or an address, when pickup lacks a shopId, or when lockReplaceTime is
 * set. The second state is a bordered prompt for delivery with an address but no slot. The third
 * state is a MediumGray-bordered value: the delivery slot text or the shop's ttWorkTime. Pickup
 * has no slot step, so a shopId alone reaches the value state. Taps call onChangeTime in every
 * state.
 */
@Composable
fun TimeDeliveryRender(
    modifier: Modifier,
    selectedParameters: SelectedParameters,
    isDelivery: Boolean,
    basketSetupBottomSheetStates: BasketSetupBottomSheetStates.ShowBasketSetup?,
    onChangeTime: () -> Unit
) {
    // Example: delivery with addrId set but no selectedDate takes this branch. So does
    // lockReplaceTime true, even after a slot was picked.
    if ((isDelivery && (selectedParameters.selectedParametersDelivery?.selectedDate == null || selectedParameters.selectedParametersDelivery?.addrId == null)) ||
        (!isDelivery && selectedParameters.selectedParametersPickUp?.shopId == null) ||
        basketSetupBottomSheetStates?.lockReplaceTime == true
    ) {
        Row(
            modifier = modifier
                .background(
                    color = subBackgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onChangeTime() }
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = DrawableIds.ic_clock),
                contentDescription = null,
                tint = subText2Color()
            )

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = if (basketSetupBottomSheetStates?.lockReplaceTime == true) {
                    selectedParameters.selectedParametersDelivery?.displaySlotId
                        ?: stringResource(id = MainResourceIds.choose_time)
                } else {
                    stringResource(id = MainResourceIds.choose_time)
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontStyle(FontType.Regular(16.sp)).copy(color = subText3Color())
            )
        }
    } else if (isDelivery && selectedParameters.selectedParametersDelivery?.selectedSlotId == null &&
        selectedParameters.selectedParametersDelivery?.addrId != null
    ) {
        // Only delivery with both a date and an address reaches here, because the first branch
        // already took the cases where either is missing.
        Row(
            modifier = modifier
                .border(
                    border = BorderStroke(width = 1.dp, color = borderColor()),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = backgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onChangeTime() }
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = DrawableIds.ic_clock),
                contentDescription = null,
                tint = subText2Color()
            )

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = stringResource(id = MainResourceIds.choose_time),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontStyle(FontType.Regular(16.sp)).copy(color = subText2Color())
            )
        }
    } else if ((isDelivery && selectedParameters.selectedParametersDelivery?.selectedSlotId != null) ||
        (!isDelivery && selectedParameters.selectedParametersPickUp?.shopId != null)
    ) {
        // The three branches cover every input, so the time field always has a row. Delivery with
        // a date, an address and a slot lands here, and so does pickup with any shopId.
        Row(
            modifier = modifier
                .border(
                    border = BorderStroke(width = 1.dp, color = MediumGray),
                    shape = RoundedCornerShape(12.dp)
                )
                .background(
                    color = backgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onChangeTime() }
                .padding(
                    vertical = 16.dp,
                    horizontal = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(id = DrawableIds.ic_clock),
                contentDescription = null,
                tint = subText2Color()
            )

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = if (isDelivery) {
                    // A null display value gives blank text in the bordered field rather than the
                    // prompt.
                    selectedParameters.selectedParametersDelivery?.displaySlotId.orEmpty()
                } else {
                    selectedParameters.selectedParametersPickUp?.ttWorkTime.orEmpty()
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontStyle(FontType.Medium(16.sp))
            )
        }
    }
}

/**
 * Draws the "how it works" strip. It is empty unless howItWorkEvent is a CurrentTypeModal. Then it
 * shows an optional theme-specific icon, a title and a subtitle picked from the modal data by
 * HowItWorkType and the hour of dateNow, and a trailing arrow. The whole row is clickable and
 * clipped to 12dp corners, so the ripple stays rounded.
 */
@Composable
fun DeliveryRule(
    howItWorkEvent: UiState,
    dateNow: LocalDateTime,
    selectedParameters: SelectedParameters,
    onClickDeliveryRule: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .clickable { onClickDeliveryRule() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        val isCurrentTypeModal = howItWorkEvent is CurrentTypeModal

        AnimatedVisibility(
            visible = !isCurrentTypeModal
        ) { }

        // The content fades in over 700ms when the event becomes a CurrentTypeModal and uses the
        // default exit when it stops being one.
        AnimatedVisibility(
            visible = isCurrentTypeModal,
            enter = fadeIn(
                animationSpec = tween(700)
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(16)
                    )
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                (howItWorkEvent as? CurrentTypeModal)?.let { state ->
                    if ((!state.data?.iconBSDark.isNullOrBlank() && isSystemInDarkTheme()) ||
                        (!state.data?.iconBS.isNullOrBlank() && !isSystemInDarkTheme())
                    ) {
                        // Drawn only when the icon URL for the current theme is not blank. That
                        // test already required data to be non-null, which is what the `!!` reads
                        // depend on. The image loads asynchronously and is stretched to 24dp.
                        AsyncImage(
                            model =
                            if (isSystemInDarkTheme()) {
                                state.data!!.iconBSDark
                            } else {
                                state.data!!.iconBS
                            },
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Title rule, for example PRE_DELIVERY with tomorrow as the chosen
                        // delivery date. At 14:59 (hour 14) it picks upTextBs; from 15:00 (hour 15
                        // and up) it picks upTextBsAfter. Any other date, or no date, picks
                        // upTextBsAfter. PRE_PICKUP does the same with the pickup date. NO_DATE
                        // switches on the hour alone. Both express types always use upTextBs, and
                        // any other type gives no title.
                        val mainDescription =
                            when (state.type) {
                                HowItWorkType.PRE_DELIVERY -> {
                                    if (selectedParameters.selectedParametersDelivery?.selectedDate?.isTomorrowDate(dateNow) == true) {
                                        // hour >= 15 includes every minute from 15:00 onward, so
                                        // only the hour field of dateNow matters, not minutes or
                                        // seconds.
                                        if (dateNow.hour >= 15) {
                                            state.data?.upTextBsAfter
                                        } else {
                                            state.data?.upTextBs
                                        }
                                    } else {
                                        state.data?.upTextBsAfter
                                    }
                                }

                                HowItWorkType.PRE_PICKUP -> {
                                    if (selectedParameters.selectedParametersPickUp?.selectedDate?.isTomorrowDate(dateNow) == true) {
                                        if (dateNow.hour >= 15) {
                                            state.data?.upTextBsAfter
                                        } else {
                                            state.data?.upTextBs
                                        }
                                    } else {
                                        state.data?.upTextBsAfter
                                    }
                                }

                                HowItWorkType.NO_DATE -> {
                                    if (dateNow.hour >= 15) {
                                        state.data?.upTextBsAfter
                                    } else {
                                        state.data?.upTextBs
                                    }
                                }

                                HowItWorkType.EXPRESS_DELIVERY -> {
                                    state.data?.upTextBs
                                }

                                HowItWorkType.EXPRESS_PICKUP -> {
                                    state.data?.upTextBs
                                }

                                else -> { null }
                            }

                        // The subtitle follows the same date and 15:00 rules as the title,
                        // choosing between subtextBS and subtextBSAfter.
                        val description =
                            when (state.type) {
                                HowItWorkType.PRE_DELIVERY -> {
                                    if (selectedParameters.selectedParametersDelivery?.selectedDate?.isTomorrowDate(dateNow) == true) {
                                        if (dateNow.hour >= 15) {
                                            state.data?.subtextBSAfter
                                        } else {
                                            state.data?.subtextBS
                                        }
                                    } else {
                                        state.data?.subtextBSAfter
                                    }
                                }

                                HowItWorkType.PRE_PICKUP -> {
                                    if (selectedParameters.selectedParametersPickUp?.selectedDate?.isTomorrowDate(dateNow) == true) {
                                        if (dateNow.hour >= 15) {
                                            state.data?.subtextBSAfter
                                        } else {
                                            state.data?.subtextBS
                                        }
                                    } else {
                                        state.data?.subtextBSAfter
                                    }
                                }

                                HowItWorkType.NO_DATE -> {
                                    if (dateNow.hour >= 15) {
                                        state.data?.subtextBSAfter
                                    } else {
                                        state.data?.subtextBS
                                    }
                                }

                                HowItWorkType.EXPRESS_DELIVERY -> {
                                    state.data?.subtextBS
                                }

                                HowItWorkType.EXPRESS_PICKUP -> {
                                    state.data?.subtextBS
                                }

                                else -> { null }
                            }

                        // A null title draws nothing, so the subtitle moves to the top of the
                        // column.
                        mainDescription?.let {
                            val mainStyle = fontStyle(FontType.Bold(14.sp))
                            Text(
                                text = it,
                                style = mainStyle
                                    .copy(
                                        color = if (it == state.data?.upTextBsAfter) {
                                            handlerColorDarkAndLight(mainStyle.color, state.data?.upTextBsColorDarkAfter, state.data?.upTextBsColorAfter)
                                        } else {
                                            handlerColorDarkAndLight(mainStyle.color, state.data?.upTextBsColorDark, state.data?.upTextBsColor)
                                        }
                                    )
                            )
                        }

                        description?.let {
                            // Weight and colour follow the type: regular for express, medium in
                            // accentColor for pre-order and bold for NO_DATE, all 12sp.
                            val descriptionStyle = when (state.type) {
                                HowItWorkType.EXPRESS_DELIVERY, HowItWorkType.EXPRESS_PICKUP -> {
                                    fontStyle(FontType.Regular(12.sp))
                                }

                                HowItWorkType.PRE_DELIVERY, HowItWorkType.PRE_PICKUP -> {
                                    fontStyle(FontType.Medium(12.sp)).copy(color = accentColor())
                                }

                                HowItWorkType.NO_DATE -> {
                                    fontStyle(FontType.Bold(12.sp))
                                }
                            }
                            Text(
                                text = it,
                                style = descriptionStyle.copy(
                                    color = if (it == state.data?.subtextBSAfter) {
                                        handlerColorDarkAndLight(descriptionStyle.color, state.data?.subtextBSColorDarkAfter, state.data?.subtextBSColorAfter)
                                    } else {
                                        handlerColorDarkAndLight(descriptionStyle.color, state.data?.subtextBSColorDark, state.data?.subtextBSColor)
                                    }
                                )
                            )
                        }
                    }

                    Icon(
                        painter = painterResource(id = DrawableIds.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp),
                        tint = secondaryIconColor()
                    )
                }
            }
        }
    }
}

/**
 * Draws the controls that sit over the map. The Box fills the whole area, so each child aligns to
 * the map's edges. A spinner shows in the centre while either request loads. The region button is
 * at the top start and the close button at the top end. Zoom buttons sit at the centre end and
 * fade out while the sheet is expanded. Children drawn later are painted above earlier ones, so
 * the buttons stay above the spinner.
 */
@Composable
fun MapButtonsRender(
    requestTTForDelivery: UiState?,
    requestTT: UiState?,
    isExpandedBottomSheet: MutableState<Boolean>,
    regionButtonStates: MutableState<ActionButtonStates>,
    clickRegion: () -> Unit,
    hide: () -> Unit,
    zoomMinusClicked: () -> Unit,
    zoomPlusClicked: () -> Unit,
    region: Region?
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Either request in LoadingState shows the spinner. A null state counts as not loading.
        if (requestTTForDelivery is UiState.LoadingState
            || requestTT is UiState.LoadingState
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center),
                color = MediumGray
            )
        }

        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp)
                .wrapContentSize()
                .align(Alignment.TopStart)
        ) {
            // A null region gives a button with no label. regionButtonStates is held by the
            // caller, like the select button's state.
            ActionButton(
                modifier = Modifier
                    .height(40.dp)
                    .wrapContentWidth(),
                text = region?.name ?: "",
                icon = DrawableIds.ic_region,
                onClick = clickRegion,
                state = regionButtonStates,
                mode = ActionButtonModes.Soft14()
            )
        }

        // Size comes before clickable, so the whole 40dp square hides the map through hide().
        // clipToBounds keeps the image from drawing outside the square.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .size(40.dp)
                .clipToBounds()
                .align(Alignment.TopEnd)
                .clickable { hide() }
        ) {
            Image(
                painter = painterResource(id = AppDrawables.ic_close),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Reading isExpandedBottomSheet.value here subscribes this composition. Toggling the state
        // from outside re-runs it and starts the fade.
        AnimatedVisibility(
            visible = !isExpandedBottomSheet.value,
            modifier = Modifier
                .padding(end = 16.dp)
                .align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(modifier = Modifier) {
                // Background and clip come before clickable, so the ripple stays inside the
                // rounded shape. The 10dp padding comes after clickable, so the whole 40dp square
                // is tappable while the glyph is drawn at 40 − 2×10 = 20dp.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_zoom_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = backgroundColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(shape = RoundedCornerShape(12.dp))
                        .clickable { zoomPlusClicked() }
                        .padding(10.dp),
                    tint = mainTextColor()
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Same 40dp tap target and 20dp glyph as the plus button, so the pair lines up in
                // the column.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_zoom_minus),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = backgroundColor(),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(shape = RoundedCornerShape(12.dp))
                        .clickable { zoomMinusClicked() }
                        .padding(10.dp),
                    tint = mainTextColor()
                )
            }
        }
    }
}

/** The my-location button over the setup sheet's map. */
@Composable
fun MapControls(onLocationClick: () -> Unit) {
    // The first 16dp padding sits before size and clickable. It acts as an outer margin that takes
    // no taps, and the button itself stays 40dp.
    Icon(
        painter = painterResource(id = DrawableIds.ic_my_location),
        contentDescription = null,
        modifier = Modifier
            .padding(16.dp)
            .size(40.dp)
            .background(color = backgroundColor(), shape = RoundedCornerShape(12.dp))
            .clip(shape = RoundedCornerShape(12.dp))
            .clickable { onLocationClick() }
            .padding(10.dp),
        tint = mainTextColor()
    )
}

/**
 * Draws the sheet for one shop: the handle, the shop's card, a route button that opens a map at
 * the shop, and a select button. selectedShopEvent drives the button's loading look. onSelectShop
 * gets whether this shop is already the selected one, so the caller can tell a repeat tap from a
 * new choice.
 */
@Composable
fun ShopDetailsBottomSheet(
    isExpandedBottomSheet: Boolean,
    onExpandedBottomSheetClicked: () -> Unit,
    shop: ShopLocation,
    selectedShopId: Int?,
    onSelectShop: (Boolean) -> Unit,
    selectedShopEvent: UiState?
) {
    // LocalContext can only be read during composition, so it is captured here for the openMap
    // call inside the click lambda.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExpandBottomSheet(
            isExpandedBottomSheet = isExpandedBottomSheet,
            onExpandedBottomSheetClicked = onExpandedBottomSheetClicked
        )

        itemOrderShop(-1, shop)

        Row {

            Icon(
                painter = painterResource(id = DrawableIds.ic_route),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable {
                        // Passes the shop's latitude, longitude and address from ShopLocation
                        // straight to openMap.
                        context.openMap(shop.coords.latitude, shop.coords.longitude, shop.address)
                    }
                    .padding(10.dp),
                tint = mainTextColor()
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The state object is created once. The when below overwrites its value on every
            // composition, so the button follows selectedShopEvent. LoadingState gives Loading,
            // and anything else, including null, gives Enabled.
            val buttonState = remember {
                mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled)
            }

            when (selectedShopEvent) {
                is UiState.LoadingState -> {
                    buttonState.value = ActionButtonStates.Loading
                }
                else -> {
                    buttonState.value = ActionButtonStates.Enabled
                }
            }

            ActionButton(
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f),
                text = if (selectedShopId == shop.id) {
                    stringResource(id = MainResourceIds.shop_selected)
                } else {
                    stringResource(id = MainResourceIds.select)
                },
                iconEnd = if (selectedShopId == shop.id) DrawableIds.ic_check else null,
                onClick = { onSelectShop(selectedShopId == shop.id) },
                state = buttonState
            )

        }

        Spacer(modifier = Modifier.height(height = 24.dp))
    }
}

/**
 * Draws a closable list of filters. Each row shows an optional icon looked up by filter id and the
 * filter's displayName. Nothing is listed while mockListFilter or its value is null. Disabled rows
 * cannot be tapped, and an enabled row sends its filter id to click.
 */
@Composable
fun MockFilterBottomSheetRender(
    listMockIconFilter: List<Pair<Int, String>>,
    isExpandedBottomSheet: Boolean,
    onExpandedBottomSheetClicked: () -> Unit,
    mockListFilter: MutableState<List<Filter>>?,
    close: () -> Unit,
    click: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExpandBottomSheet(
            isExpandedBottomSheet = isExpandedBottomSheet,
            onExpandedBottomSheetClicked = onExpandedBottomSheetClicked
        )

        // The close image is pushed to the end edge by Arrangement.End. Its tap area is only the
        // image's own size.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            Image(
                painter = painterResource(id = AppDrawables.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .clipToBounds()
                    .clickable { close() }
            )
        }

        // Reading value here means replacing the list in the MutableState recomposes the sheet
        // with the new filters.
        mockListFilter?.value?.let { mockFilters ->
            LazyColumn(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 20.dp)
            ) {
                itemsIndexed(mockFilters) { _, filter ->
                    val selectedFilter by remember(filter) {
                        // Keyed on the filter, so a changed filter object (by equals) gets a fresh
                        // state. selectedFilter is never reassigned, so it always equals filter.
                        mutableStateOf(filter)
                    }

                    val isDisabled by remember(filter.disabled) {
                        // Keyed on the flag itself, so isDisabled follows filter.disabled whenever
                        // that value changes.
                        mutableStateOf(filter.disabled)
                    }

                    // Looked up on every composition, so an id missing from listMockIconFilter
                    // gives null and the row shows text only.
                    val iconId = findFilterIconId(selectedFilter.id, listMockIconFilter)

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !isDisabled) { click(selectedFilter.id) }
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Without an icon the 12dp spacer is skipped too, so the text starts at
                        // the row's start edge.
                        if (iconId != null) {
                            Image(
                                painter = painterResource(id = iconId),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                            )

                            Spacer(modifier = Modifier.width(12.dp))
                        }

                        Text(text = selectedFilter.displayName)
                    }
                }
            }
        }
    }
}

/**
 * Returns the Int of the first pair whose String equals idFilter. It returns null for an empty
 * list or no match. With duplicates the first one wins: [(10, "a"), (20, "a")] with "a" gives 10.
 */
internal fun findFilterIconId(idFilter: String, listMockIconFilter: List<Pair<Int, String>>): Int? {
    return listMockIconFilter.find { (_, currentIdFilter) ->
        currentIdFilter == idFilter
    }?.first
}

// Empty 24dp box
internal val iconPlaceholderContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(Modifier.size(24.dp))
}

/**
 * Same 24dp size as iconPlaceholderContent, so swapping one for the other inside
 * AnimatedVisibility keeps the layout the same. Both are AnimatedVisibilityScope lambdas, so
 * either can be passed straight in as AnimatedVisibility content.
 */
internal val iconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Image(painterResource(DrawableIds.indicatorIcon), null, Modifier.size(24.dp))
}
