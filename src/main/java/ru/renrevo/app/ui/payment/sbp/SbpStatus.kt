/*
 * Screen status is Loading, Success, or Error, which carries a ModalContent value.
 */
package ru.renrevo.app.ui.payment.sbp

import ru.renrevo.app.ui.payment.sbp.components.ModalContent

sealed interface SbpStatus {
    data object Loading : SbpStatus
    data object Success : SbpStatus
    data class Error(
        val sbpError: ModalContent,
    ) : SbpStatus
}
