/*
 * Immutable UI state for a payment chooser: a chooser type defaulting to LATER plus optional tabs,
 * info messages, pay methods and content state, all null by default.
 */
package ru.renrevo.app.ui.payment.block.components

data class PaymentChooserUi(
    val type: PaymentChooserType = PaymentChooserType.LATER,
    val cases: ContentState? = null,
    val tabs: PaymentBlockTabsUi? = null,
    val infoMessageNowUi: PaymentBlockInfoMessageUi? = null,
    val infoMessageLaterUi: PaymentBlockInfoMessageUi? = null,
    val payMethods: PaymentBlockMethodsUi? = null
)
