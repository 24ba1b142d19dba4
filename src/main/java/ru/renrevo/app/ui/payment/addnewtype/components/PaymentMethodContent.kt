/*
 * Renders the bottom-sheet body for choosing a new payment method type. It draws a rounded, filled
 * container with a title bar and a scrollable list of rows built from state.allowedToAdd. Every
 * tap is reported upward only through the action callback as a PaymentMethodAction. The composable
 * keeps no state of its own beyond the list's scroll position.
 */
package ru.renrevo.app.ui.payment.addnewtype.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.payment.addnewtype.PaymentMethodAction
import ru.renrevo.app.ui.payment.addnewtype.PaymentNewTypeState
import ru.renrevo.app.ui.payment.components.AllowedToAddItem
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor

@Composable
internal fun PaymentMethodContent(
    state: PaymentNewTypeState,
    action: (PaymentMethodAction) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp
                )
            )
            .background(backgroundColor())
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopBarBottomSheet(
                modifier = Modifier.padding(16.dp),
                text = "Новый способ оплаты",
                clickClose = { action(PaymentMethodAction.OnClickClose) }
            )
            // Only this inner column scrolls; the title bar above it stays fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                // The click modifier sits before padding, so the tap area includes the 16.dp side
                // insets. A tap sends the row's request, not the whole item.
                state.allowedToAdd.forEachIndexed { index, item ->
                    AllowedToAddItem(
                        modifier = Modifier
                            .clickable { action(PaymentMethodAction.OnClickAllowedToAdd(item.request)) }
                            .padding(horizontal = 16.dp),
                        state = item
                    )
                    // Dividers appear only between rows. With three items, indices 0 and 1 get one
                    // and index 2 (the lastIndex) does not; an empty list draws nothing.
                    if (index < state.allowedToAdd.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = borderColor()
                        )
                    }
                }
            }
        }
    }
}
