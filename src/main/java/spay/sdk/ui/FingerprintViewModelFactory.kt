/*
 * Dagger-style factory that builds a new FingerprintViewModel on each get() from the fingerprint
 * interactor, storage, reducer and metric facade supplied by its providers.
 */
package spay.sdk.ui

import dagger.internal.Factory
import javax.inject.Provider

internal class FingerprintViewModelFactory(
    repositoryModule: RepositoryModuleBase,
    private val fingerprintInteractorProvider: FingerprintInteractorFactory,
    private val sPayStorageProvider: Provider<SPayStorage>,
    private val reducerProvider: Provider<SPaySdkReducer>,
    private val metricFacadeProvider: MetricFacadeFactory
) : Factory<FingerprintViewModel> {
    /**
     * Each call asks every provider again, and checkNotNull guards the constructed view model.
     */
    override fun get() = checkNotNull(
        FingerprintViewModel(
            fingerprintInteractorProvider.get(),
            sPayStorageProvider.get(),
            reducerProvider.get(),
            metricFacadeProvider.get()
        )
    )
}
