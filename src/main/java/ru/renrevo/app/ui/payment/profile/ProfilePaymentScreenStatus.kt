/*
 * Chooses which body the payment screen draws: spinner, error view or content.
 */
package ru.renrevo.app.ui.payment.profile

enum class ProfilePaymentScreenStatus {
    LOADING,
    ERROR,
    SUCCESS,
}
