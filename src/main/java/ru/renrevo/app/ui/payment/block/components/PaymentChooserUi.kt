package ru.renrevo.app.ui.payment.block.components

/**
 * Every field has a default, so an empty instance means LATER with nothing to show.
 */
data class PaymentChooserUi(
    val type: PaymentChooserType = PaymentChooserType.LATER,
    val cases: ContentState? = null,
    val tabs: TabsUi? = null,
    val infoMessageNowUi: InfoMessageUi? = null,
    val infoMessageLaterUi: InfoMessageUi? = null,
    val payMethods: MethodsUi? = null
)
