/*
 * Lists the three states the payment web page can show.
 */
package ru.renrevo.app.ui.payment.webpage

enum class PaymentWebViewScreenStatus {
    LOADING,
    ERROR,
    SUCCESS
}
