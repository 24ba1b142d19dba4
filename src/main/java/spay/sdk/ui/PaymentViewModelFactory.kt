package spay.sdk.ui

import javax.inject.Provider

internal class PaymentViewModelFactory(
    dispatcherModuleBase: RepositoryModuleBase,
    val sPayRepositoryProvider: SPayRepositoryProvider,
    val merchantInfoProvider: Provider<SPayDataContract>
) : w7.d_2<PaymentRepository2> {
    /**
     * Each call builds a PaymentRepository2 from the repository and data contract the providers
     * currently return.
     */
    override fun get(): PaymentRepository2 {
        return w7.h_2.f(PaymentRepository2(sPayRepositoryProvider.get(), merchantInfoProvider.get()))
    }
}
