/*
 * No-argument function object that reads the host's callback at each invocation and runs it.
 */
package app.spay

import spay.sdk.ui.PaymentViewModel2

class InvokeCallbackLambda2(private val host: PaymentViewModel2) : () -> Unit {
    override fun invoke() {
        host.callback.invoke()
    }
}
