package ru.renrevo.app.ui.payment.block.components

import ru.renrevo.app.ui.payment.components.BindingsItemUi

/**
 * Carried by ContentState.PaymentWithMaster; binging and message may each be absent.
 */
data class PaymentBlockInfoMasterUi(
    val binging: BindingsItemUi? = null,
    val message: PaymentBlockInfoMessageUi? = null
)
