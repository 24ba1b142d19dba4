/*
 * Dagger factory that builds a new HttpClientHolder on each get call from three providers. It
 * casts their untyped results to SdkConfigCache, OkHttpClient.Builder and FeaturesHandler and does
 * not keep the Helper.
 */
package spay.sdk.ui

import javax.inject.Provider
import okhttp3.OkHttpClient

internal class HttpClientHolderFactory(
    helper: Helper,
    private val sslInteractorProvider: Provider<*>,
    private val okHttpBuilderProvider: Provider<*>,
    private val featuresHandlerProvider: Provider<*>
) : dagger.internal.Factory<HttpClientHolder> {

    override fun get(): HttpClientHolder {
        // A provider that returns another type fails here with ClassCastException.
        val sslInteractor = sslInteractorProvider.get() as SdkConfigCache
        val okHttpBuilder = okHttpBuilderProvider.get() as OkHttpClient.Builder
        val featuresHandler = featuresHandlerProvider.get() as FeaturesHandler
        return dagger.internal.Preconditions.checkNotNullFromProvides(HttpClientHolder(sslInteractor, okHttpBuilder, featuresHandler))
    }
}
