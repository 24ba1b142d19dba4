/*
 * Throwable handler that ignores what it receives, shared as one companion instance.
 */
package ru.renrevo.app.ui.checkout

internal class RefreshPaymentOnThrowable : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
    }

    companion object {
        val noOpThrowableHandler = RefreshPaymentOnThrowable()
    }
}
