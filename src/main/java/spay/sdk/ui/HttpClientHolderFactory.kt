package spay.sdk.ui

import javax.inject.Provider
import okhttp3.OkHttpClient

internal class HttpClientHolderFactory(
    helper: Helper,
    private val sslInteractorProvider: Provider<*>,
    private val okHttpBuilderProvider: Provider<*>,
    private val featuresHandlerProvider: Provider<*>
) : w7.d_2<HttpClientHolder> {

    /**
     * All three providers are read on each call; a value of the wrong type throws
     * ClassCastException.
     */
    override fun get(): HttpClientHolder {
        val sslInteractor = sslInteractorProvider.get() as SdkConfigCache
        val okHttpBuilder = okHttpBuilderProvider.get() as OkHttpClient.Builder
        val featuresHandler = featuresHandlerProvider.get() as FeaturesHandler
        return w7.h_2.f(HttpClientHolder(sslInteractor, okHttpBuilder, featuresHandler))
    }
}
