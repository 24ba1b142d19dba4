/*
 * Renders a vertical list of payment options in a fixed order: saved bindings, then methods that
 * may be added, then an optional add-new button and an optional info message. Each clickable row
 * only turns a tap into a PaymentChooserAction for the caller's action callback. The single
 * isEnabled flag gates every click, and the press indication is switched off.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.components.AllowedToAddItem
import ru.renrevo.app.ui.payment.components.BindingsItem
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor

@Composable
fun PaymentBlockMethods(
    modifier: Modifier = Modifier,
    state: PaymentBlockMethodsUi,
    action: (PaymentChooserAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor()),
    ) {
        // Dividers go only between rows. For example, with three bindings and no allowed-to-add
        // items, lastIndex is 2, so dividers follow indices 0 and 1 but not 2.
        state.bindings.forEachIndexed { index, bindingsUi ->
            BindingsItem(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        enabled = state.isEnabled,
                        indication = null,
                        onClick = {
                            action(PaymentChooserAction.OnClickSelectBind(bindingsUi.request))
                        }
                    ),
                state = bindingsUi
            )
            // The last binding gets a divider only when allowed-to-add items follow it
            if (index < state.bindings.lastIndex || state.allowedToAdd?.isNotEmpty() == true) {
                HorizontalDivider(
                    color = borderColor()
                )
            }
        }
        // Each allowed-to-add row sends its request's payment type, which becomes null when the
        // item has no request.
        state.allowedToAdd.forEach { item ->
            AllowedToAddItem(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        enabled = state.isEnabled,
                        indication = null,
                        onClick = {
                            action(PaymentChooserAction.OnClickAllowedToAdd(item.request?.paymentType))
                        }
                    ),
                state = item
            )
            // Unlike bindings, every allowed-to-add row gets a trailing divider, including the
            // last one, so it is also separated from whatever follows.
            HorizontalDivider(
                color = borderColor()
            )
        }
        // The add-new button appears only when its state is non-null, and its action carries no
        // payload.
        state.addNewMethodButton?.let {
            PaymentBlockAddNewMethodButton(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        enabled = state.isEnabled,
                        indication = null,
                        onClick = {
                            action(PaymentChooserAction.OnClickAddNewPaymentType)
                        }
                    ),
                state = it
            )
        }
        // The info message has no click handler and is shown whenever emptyPaymentInfo is set,
        // whatever the lists above contain.
        state.emptyPaymentInfo?.let {
            PaymentBlockInfoMessage(
                state = it
            )
        }
    }
}
