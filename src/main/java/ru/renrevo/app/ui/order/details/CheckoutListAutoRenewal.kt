/*
 * Composable lambda rendering one linkItem with fixed title and subtitle, clicks going to
 * CheckoutListAutoRenewalAction.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable

internal val CheckoutListAutoRenewal: @Composable () -> Unit = {
    linkItem(
        title = "Автосписание",
        subTitle = "Новая система оплаты ",
        onClick = CheckoutListAutoRenewalAction
    )
}
