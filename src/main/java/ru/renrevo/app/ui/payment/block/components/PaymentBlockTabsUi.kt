/*
 * Tab bar state: a chooser type plus an enabled flag.
 */
package ru.renrevo.app.ui.payment.block.components

data class PaymentBlockTabsUi(
    val type: PaymentChooserType,
    val isEnabled: Boolean
)
