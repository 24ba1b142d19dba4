/*
 * Dagger factory that produces an SPayInteractor: each get() takes a repository, a reducer, a
 * fraud-monitoring result handler and a features handler from its providers and builds a new
 * interactor from them.
 */
package spay.sdk.ui

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class OrderScreenViewModel_Factory(
  repositoryModuleBase: RepositoryModuleBase,
  private val sPayRepositoryProvider: ProviderSource,
  private val sPaySdkReducerProvider: Provider<*>,
  private val fraudMonResultHandlerProvider: FraudMonResultHandlerFactory,
  private val featuresHandlerProvider: Provider<*>,
) : Factory<SPayInteractor> {
  override fun `get`(): SPayInteractor {
    // The providers are untyped, so each result is cast; a provider that returns another type
    // throws ClassCastException.
    val sPayRepository = sPayRepositoryProvider.`get`() as SPayRepository
    val sPaySdkReducer = sPaySdkReducerProvider.`get`() as SPaySdkReducer
    val fraudMonResultHandler = fraudMonResultHandlerProvider.`get`() as FraudMonResultHandler
    val featuresHandler = featuresHandlerProvider.`get`() as FeaturesHandler
    return Preconditions.checkNotNullFromProvides(SPayInteractor(sPayRepository, sPaySdkReducer, fraudMonResultHandler, featuresHandler))
  }
}
