/*
 * Enumerates the three states a payment button can show: enabled, disabled or loading.
 */
package payments.presentation.paymentmethodbottomsheet

enum class PaymentButtonState {
    ENABLED, DISABLED, LOADING
}
