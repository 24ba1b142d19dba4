/*
 * Dagger factory whose get() builds a new OkHttpClient on every call from whatever builder the
 * injected provider returns.
 */
package spay.sdk.ui

import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import okhttp3.OkHttpClient

internal class OkHttpClientProvider(
    private val okHttpModule: SetCookieInterceptor,
    private val okHttpBuilderProvider: Provider<OkHttpClient.Builder>
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        return Preconditions.checkNotNullFromProvides(okHttpBuilderProvider.get().build())
    }
}
