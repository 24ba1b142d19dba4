/*
 * Forwards field validation errors from the checkout list to the fragment. The field name, the
 * error flag and the message pass through unchanged, and either string may be null.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

internal class ShowFieldError(
    private val fragment: CheckoutFragment
) : (String?, Boolean, String?) -> Unit {

    fun showFieldError(field: String?, isError: Boolean, text: String?) {
        fragment.showFieldError(field, isError, text)
    }

    override fun invoke(field: String?, isError: Boolean, text: String?) {
        showFieldError(field, isError, text)
    }
}
