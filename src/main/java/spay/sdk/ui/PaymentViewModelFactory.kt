/*
 * A Dagger factory that builds a new PaymentRepository2 on each get, from the repository provider
 * and the data contract provider; the module is not stored.
 */
package spay.sdk.ui

import javax.inject.Provider

internal class PaymentViewModelFactory(
    dispatcherModuleBase: RepositoryModuleBase,
    val sPayRepositoryProvider: SPayRepositoryProvider,
    val merchantInfoProvider: Provider<SPayDataContract>
) : dagger.internal.Factory<PaymentRepository2> {
    override fun get(): PaymentRepository2 {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentRepository2(sPayRepositoryProvider.get(), merchantInfoProvider.get()))
    }
}
