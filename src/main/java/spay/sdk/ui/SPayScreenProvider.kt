/*
 * Dagger factory that builds a new ResultCallback on every get() from four providers, casting
 * their values to SPayRepository, SPaySdkReducer, AuthHandler and SetCookieHandler. A provider
 * yielding another type makes get() throw ClassCastException. PaymentComponent supplies its
 * featureStore and cached reducer here.
 */
package spay.sdk.ui

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class SPayScreenProvider(
    repositoryModule: RepositoryModuleBase,
    private val sPayRepository: ProviderSource,
    private val sPaySdkReducer: Provider<*>,
    private val authHandler: Provider<*>,
    private val setCookieHandler: Provider<*>
) : Factory<ResultCallback> {
    override fun get(): ResultCallback = Preconditions.checkNotNullFromProvides(
        ResultCallback(
            sPayRepository = sPayRepository.get() as SPayRepository,
            sPaySdkReducer = sPaySdkReducer.get() as SPaySdkReducer,
            authHandler = authHandler.get() as AuthHandler,
            setCookieHandler = setCookieHandler.get() as SetCookieHandler
        )
    )
}
