package ru.renrevo.app.ui.payment.profile

/**
 * A button of the saved-methods screen (edit, save); label() is the text it shows.
 */
data class PaymentMethodItem(private val text: String) {
    fun label(): String = text
}
