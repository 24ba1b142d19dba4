/*
 * Message text shown in the chooser, paired with an isActive flag.
 */
package ru.renrevo.app.ui.payment.block.components

data class PaymentBlockInfoMessageUi(
    val text: String,
    val isActive: Boolean
)
