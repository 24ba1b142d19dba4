/*
 * Callback that takes any Throwable and does nothing with it.
 */
package ru.renrevo.app.ui.delivery.dialog

object SaveAddressThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // ignore throwable
    }
}
