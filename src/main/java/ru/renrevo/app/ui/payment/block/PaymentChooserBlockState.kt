/*
 * One immutable snapshot of the payment chooser block: its status, UI model and inputs.
 */
package ru.renrevo.app.ui.payment.block

import ru.renrevo.app.ui.payment.block.components.PaymentChooserUi

/**
 * The defaults give the initial state: LOADING, with no UI and no inputs.
 */
data class PaymentChooserBlockState (
    val status: PaymentChooserBlockStatus = PaymentChooserBlockStatus.LOADING,
    val ui: PaymentChooserUi? = null,
    val param: PaymentChooserBlockParam? = null
)
