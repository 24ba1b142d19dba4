/*
 * Payment web page state; it starts loading, with an empty url and no request.
 */
package ru.renrevo.app.ui.payment.webpage

data class PaymentWebViewState(
    val status: PaymentWebViewScreenStatus = PaymentWebViewScreenStatus.LOADING,
    val url: String = "",
    val param: PaymentWebViewRequest? = null
)
