package spay.sdk.ui

import android.content.Context

internal class ContextFactory(
    paymentStateMachineModule: PaymentStateMachineModule,
    val contextProvider: w7.d_2<Context>
) : w7.d_2<PaymentStateMachine> {
    /**
     * Each call builds a new PaymentStateMachine from the context the provider returns.
     */
    override fun get(): PaymentStateMachine {
        return w7.h_2.f(
            PaymentStateMachine(contextProvider.get())
        )
    }
}
