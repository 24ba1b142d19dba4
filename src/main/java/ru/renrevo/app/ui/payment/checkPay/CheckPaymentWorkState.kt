package ru.renrevo.app.ui.payment.checkPay

/**
 * The payment-service check: loading while polling, processing when the order is not paid yet,
 * success when it is paid, error when the check itself failed.
 */
data class CheckPaymentWorkState(
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val isError: Boolean = false,
    val isSuccess: Boolean = false
)
