/*
 * Sealed variants the payment chooser switches on; SuccessContent has no data, each other variant
 * wraps one UI model.
 */
package ru.renrevo.app.ui.payment.block.components

sealed interface ContentState {
    data object SuccessContent : ContentState

    data class AllPayServDown(val ui: PaymentBlockAllPayServDownUi) : ContentState

    data class PaymentWithMaster(val ui: PaymentBlockInfoMasterUi) : ContentState

    data class AlcoWarning(val ui: PaymentBlockWarningAlcoUi) : ContentState
}
