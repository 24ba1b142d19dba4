/*
 * A no-argument callback that tells the view model to toggle the certificate.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

internal class ToggleCertificate(private val fragment: CheckoutFragment) : () -> Unit {

    override fun invoke() {
        fragment.getViewModelOf().toggleCertificate()
    }
}
