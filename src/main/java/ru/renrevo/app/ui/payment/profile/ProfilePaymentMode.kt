/*
 * Chooses whether the payment list is shown for viewing or for editing.
 */
package ru.renrevo.app.ui.payment.profile

enum class ProfilePaymentMode {
    READ,
    EDIT,
}
