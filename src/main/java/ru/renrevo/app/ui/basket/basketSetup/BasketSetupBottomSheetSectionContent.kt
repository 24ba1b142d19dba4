/*
 * Draws the header row of the basket setup sheet: an optional animated badge, an optional
 * clickable address hint and an always-present close button in the top-right corner. All decisions
 * are made by reading the sheet's current delivery flag, address summary, state and the method
 * model's dialog state during composition. The pinned-method value is collected as Compose state
 * and used both as the badge text and as an input to the badge visibility check. Clicks are
 * forwarded to the sheet, and the hint click also receives the binding.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.BasketSetupBinding
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

/**
 * Compose content of the basket setup sheet header: badge, address hint and close button.
 */
internal class BasketSetupBottomSheetSectionContent(
    private val sheet: BasketSetupBottomSheet,
    private val binding: BasketSetupBinding
) {

    @Composable
    fun renderContent() {
        // The outer Box lets the close button overlap the left-side row; the row's 64dp end
        // padding keeps its content clear of the 40dp button plus the 8dp outer padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 16.dp)
        ) {
            val selectModel = sheet.selectMethodModel
            // Collecting through collectAsState makes this composable recompose when the pinned
            // method changes; a null value is passed on as is.
            val isPinnedMethod by selectModel.pinnedMethodFlow().collectAsState()
            // The left row is drawn in pickup mode unconditionally, and in delivery mode only when
            // the first element of the address summary is true; for example delivery with a false
            // flag shows only the close button.
            if ((sheet.addressSummaryFlow.value.first && sheet.isDeliveryFlow.value) || !sheet.isDeliveryFlow.value) {
                Row(
                    modifier = Modifier.padding(end = 64.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The badge is shown for an unfinished basket setup without a date, or while filters are open
                    var showBadge = false
                    // The cast yields null for any state other than ShowBasketSetup, including a
                    // null state, which skips the badge check entirely.
                    val isPickupMode = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowBasketSetup
                    // No badge is offered while the setup is in order setup mode.
                    if (isPickupMode != null && !isPickupMode.getOrderSetupMode()) {
                        val currentState = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowBasketSetup
                        // The badge also needs slot-expiring mode off and no date text; an empty
                        // string counts the same as null here.
                        if (currentState != null && !currentState.getSlotExpiringMode() &&
                            selectModel.dialogState().value.getDateText().isNullOrEmpty()
                        ) {
                            showBadge = true
                        }
                    }
                    // In the filters state the animated badge block is composed even though
                    // showBadge stays false.
                    if (showBadge || sheet.currentStateFlow.value is BasketSetupBottomSheetStates.ShowFilters) {
                        // The final show or hide is delegated to isBadgeVisible; the top offset is
                        // null when the sheet has no top-padded sheet, and changes fade in and
                        // out.
                        AnimatedVisibility(
                            visible = selectModel.isBadgeVisible(
                                isPinnedMethod,
                                sheet.isSheetExpanded.value,
                                sheet.topPaddedSheet?.getTopOffset()
                            ),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // Shows the pinned-method number as text.
                            AnimatedBadgeContent(isPinnedMethod)
                        }
                    }
                    // The hint appears only while the summary flag is true and no slot is selected
                    // in the dialog state.
                    if (sheet.addressSummaryFlow.value.first && selectModel.dialogState().value.getSelectedSlot() == null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // Background and clip come before clickable, so the press feedback stays
                        // inside the 12dp rounded card.
                        Row(
                            modifier = Modifier
                                .background(AppColors.cardBackground(), RoundedCornerShape(12.dp))
                                .clip(RoundedCornerShape(12.dp))
                                .clickable { sheet.onAddressHintClicked(binding) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Acts as a 16dp leading inset inside the hint card.
                            Spacer(modifier = Modifier.padding(start = 16.dp))
                            Icon(
                                painter = painterResource(Drawables.ic_info),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = AppColors.accentColor()
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Uses the second element of the address summary as the hint text, cut
                            // to one line with an ellipsis.
                            Text(
                                text = sheet.addressSummaryFlow.value.second,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(top = 8.dp, end = 16.dp, bottom = 8.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTextStyleProvider.resolve(AppTextStyles.CaptionTextStyle(14.sp))
                            )
                        }
                    }
                }
            }
            Box(modifier = Modifier.clipToBounds().align(Alignment.TopEnd)) {
                // Padding is applied last, so the icon is drawn at 20dp inside a 40dp rounded,
                // clickable square.
                Icon(
                    painter = painterResource(Drawables.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(AppColors.cardBackground(), RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { sheet.onCloseClicked() }
                        .padding(10.dp),
                    tint = AppColors.iconColor()
                )
            }
        }
    }

    @Composable
    private fun AnimatedBadgeContent(isPinnedMethod: Int?) {
        // A null pinned method renders as an empty string instead of "null".
        Text(text = isPinnedMethod?.toString().orEmpty())
    }

}
