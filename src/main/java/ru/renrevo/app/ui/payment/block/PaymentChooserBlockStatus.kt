/*
 * Load status of the chooser block, which selects the spinner, the error cell or the content.
 */
package ru.renrevo.app.ui.payment.block

enum class PaymentChooserBlockStatus {
    LOADING,
    ERROR,
    SUCCESS
}
