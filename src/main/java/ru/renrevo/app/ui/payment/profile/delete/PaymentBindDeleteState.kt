/*
 * Holds a title, a description and two buttons; every field is nullable and defaults to null.
 */
package ru.renrevo.app.ui.payment.profile.delete

data class PaymentBindDeleteState(
    val title: String? = null,
    val description: String? = null,
    val btnDelete: PaymentBindDeleteBtn? = null,
    val btnCancel: PaymentBindDeleteBtn? = null
)
