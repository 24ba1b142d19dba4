/*
 * A Dagger factory that builds a new PaymentStateMachine from the provided Context on each get
 * call; the module argument is not stored.
 */
package spay.sdk.ui

import android.content.Context

internal class ContextFactory(
    paymentStateMachineModule: PaymentStateMachineModule,
    val contextProvider: dagger.internal.Factory<Context>
) : dagger.internal.Factory<PaymentStateMachine> {
    override fun get(): PaymentStateMachine {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            PaymentStateMachine(contextProvider.get())
        )
    }
}
