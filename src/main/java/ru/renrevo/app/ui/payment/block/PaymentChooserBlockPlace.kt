/*
 * Places where the payment chooser appears; buildState uses this to pick which variant it returns.
 */
package ru.renrevo.app.ui.payment.block

enum class PaymentChooserBlockPlace {
    CHECKOUT,
    PAYMENT_DETAILS,
}
