/*
 * Renders a binding item, an info message, or both from one PaymentBlockInfoMasterUi, each only
 * when its field is non-null.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.renrevo.app.ui.payment.components.BindingsItem

@Composable
fun PaymentBlockInfoMaster(
    modifier: Modifier = Modifier,
    ui: PaymentBlockInfoMasterUi,
) {
    // There is no wrapping layout. When both fields are set, both items go into the caller's
    // layout and each gets the same modifier.
    ui.binding?.let {
        BindingsItem(
            modifier = modifier,
            state = it,
        )
    }
    ui.message?.let {
        PaymentBlockInfoMessage(modifier = modifier, state = it)
    }
}
