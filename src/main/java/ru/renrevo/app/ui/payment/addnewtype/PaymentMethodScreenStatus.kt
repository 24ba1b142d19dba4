/*
 * Screen phases; the state starts at LOADING, and each phase draws one view.
 */
package ru.renrevo.app.ui.payment.addnewtype

enum class PaymentMethodScreenStatus {
    LOADING,
    ERROR,
    SUCCESS
}
