/*
 * Composable lambda showing PaymentWriteKgls with fixed values and all three flags true, clicks
 * routed to CheckoutListOptionsAction.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable

internal val CheckoutListOptions: @Composable () -> Unit = {
    PaymentWriteKgls(
        kgls = 9030,
        isChecked = true,
        isKglsEnabled = true,
        isError = true,
        onClick = CheckoutListOptionsAction
    )
}
