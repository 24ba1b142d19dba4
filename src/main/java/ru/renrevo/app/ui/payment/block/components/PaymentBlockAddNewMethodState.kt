package ru.renrevo.app.ui.payment.block.components

/**
 * The "add a payment method" row under the chooser's method list; text is its label.
 */
data class PaymentBlockAddNewMethodState(
    val text: String
)
