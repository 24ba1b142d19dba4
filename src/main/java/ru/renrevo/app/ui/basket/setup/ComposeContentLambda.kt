/*
 * Draws the map card overlay of the basket setup sheet in Compose. A top row can hold an animated
 * counter and an address button, and a square action button is pinned to the bottom-right corner.
 * What is shown depends on state held by the sheet and its selectMethodViewModel. Clicks go to
 * BasketSetupClickAction, which gets the sheet and binding, and to BasketSetupIconClickAction,
 * which gets only the sheet.
 */
package ru.renrevo.app.ui.basket.setup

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.MapCardBinding
import resources.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentIconColor
import ru.renrevo.common.ui.core.buttonBackgroundColor
import ru.renrevo.common.ui.core.primaryIconColor
import ru.renrevo.common.ui.core.textStyle

internal class ComposeContentLambda(
    private val sheet: BasketSetupBottomSheet,
    private val binding: MapCardBinding
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 10.dp, end = 8.dp, bottom = 16.dp)
        ) {
            // Called unconditionally, so counterFlow is collected even while the counter is
            // hidden; each new count recomposes this content.
            val countState = sheet.selectMethodViewModel.counterFlow.collectAsState()
            // For pickup the row is always drawn; for delivery only when addressState.first is
            // true. Example: delivery with first false gives (false && true) || false, so only the
            // action button appears.
            if ((sheet.addressState.value.first && sheet.isDelivery.value) || !sheet.isDelivery.value) {
                // The 64dp end padding keeps the row clear of the right edge, where the 40dp
                // action button sits.
                Row(
                    modifier = Modifier.padding(end = 64.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The counter is shown in basket setup without a selected master, or with filters open
                    if ((sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.orderSetupMode == false &&
                        (sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.slotExpiringMode == false &&
                        sheet.selectMethodViewModel.selectedParameters.value.masterId.isNullOrEmpty() ||
                        sheet.basketSetupState.value is BasketSetupBottomSheetStates.ShowFilters
                    ) {
                        // Because && binds tighter than ||, the condition above reads (setup mode
                        // off, slot expiring off and masterId null or empty) or filters shown. A
                        // failed safe cast yields null, which is not equal to false, so any other
                        // state fails the first group.
                        AnimatedVisibility(
                            visible = sheet.selectMethodViewModel.isCounterVisible(
                                countState.value,
                                sheet.sheetExpandedState.value,
                                sheet.topBottomSheet?.topPadding
                            ),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            ComposeCounterIconContent(sheet, countState)
                        }
                    }
                    // Unlike the outer check, this also applies to pickup, so pickup with
                    // addressState.first false shows only the counter.
                    if (sheet.addressState.value.first &&
                        sheet.selectMethodViewModel.selectedParameters.value.msgErrorAddress == null
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // clip comes before clickable, so the click ripple stays inside the 12dp
                        // rounded shape.
                        Row(
                            modifier = Modifier
                                .background(buttonBackgroundColor(), RoundedCornerShape(12.dp))
                                .clip(RoundedCornerShape(12.dp))
                                .clickable(onClick = BasketSetupClickAction(sheet, binding)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Padding on an empty Spacer gives it a 16dp width, which serves as
                            // the button's left inset.
                            Spacer(modifier = Modifier.padding(start = 16.dp))
                            Icon(
                                painter = painterResource(R.drawable.ic_address),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = accentIconColor()
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = sheet.addressState.value.second,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(top = 8.dp, end = 16.dp, bottom = 8.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = textStyle(TextSize.Custom(14.sp))
                            )
                        }
                    }
                }
            }
            // Second child of the outer Box, aligned to its bottom-end corner and drawn whether or
            // not the row is shown.
            Box(
                modifier = Modifier
                    .clipToBounds()
                    .align(Alignment.BottomEnd)
            ) {
                // Modifier order sets the result: clickable covers the whole 40dp square, and the
                // trailing 10dp padding insets only the glyph, leaving 40 − 2×10 = 20dp.
                Icon(
                    painter = painterResource(R.drawable.ic_action_button),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .background(buttonBackgroundColor(), RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = BasketSetupIconClickAction(sheet))
                        .padding(10.dp),
                    tint = primaryIconColor()
                )
            }
        }
    }
}
