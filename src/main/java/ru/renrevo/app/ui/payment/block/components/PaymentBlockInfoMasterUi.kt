package ru.renrevo.app.ui.payment.block.components

import ru.renrevo.app.ui.payment.components.BindingsItemUi

/**
 * Carried by ContentState.PaymentWithMaster; binding and message may each be absent.
 */
data class PaymentBlockInfoMasterUi(
    val binding: BindingsItemUi? = null,
    val message: PaymentBlockInfoMessageUi? = null
)
