/*
 * Gives the payment details load status: loading, failed or succeeded.
 */
package ru.renrevo.app.ui.payment.details

import ru.renrevo.core.model.error.Failure

sealed interface PaymentLoadStatus {

    data object Loading : PaymentLoadStatus

    /**
     * The failure may be null.
     */
    data class Error(val error: Failure?) : PaymentLoadStatus

    data object Success : PaymentLoadStatus
}
