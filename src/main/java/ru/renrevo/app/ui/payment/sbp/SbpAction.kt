/*
 * Sealed set of events the SBP screen can receive; because the interface is sealed, a when over
 * SbpAction can cover every case without an else branch.
 */
package ru.renrevo.app.ui.payment.sbp

import androidx.compose.ui.text.input.TextFieldValue

sealed interface SbpAction {
    /**
     * Carries the nullable modal type, push and bind URLs, and a list of package names.
     */
    data class InitialState(
        val type: SbpModalType?,
        val pushUrl: String?,
        val bindUrl: String?,
        val packages: List<String>
    ): SbpAction
    data class OnTextChange(val textChange: TextFieldValue): SbpAction
    data object ClearSearchText: SbpAction
    data object OnClickButtonShowMore: SbpAction
    data class ClickBankAction(val schemaSbp: String): SbpAction
    data object OnClickClose: SbpAction
    data object OnClickAnotherBankFromError: SbpAction
    data object OnErrorOpenSbpBankApp: SbpAction
}
