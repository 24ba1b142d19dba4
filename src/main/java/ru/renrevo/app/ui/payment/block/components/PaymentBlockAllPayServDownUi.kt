/*
 * UI model for the AllPayServDown variant; both texts are optional.
 */
package ru.renrevo.app.ui.payment.block.components

data class PaymentBlockAllPayServDownUi(
    val title: String? = null,
    val description: String? = null
)
