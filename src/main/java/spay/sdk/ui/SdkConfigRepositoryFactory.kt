/*
 * A Dagger factory that takes a repository from its provider on each get and wraps it in a new
 * SdkConfigCacheImpl; this factory keeps no instance between calls.
 */
package spay.sdk.ui

import javax.inject.Provider

/** Provides the [SdkConfigCache] backed by the SDK config repository */
internal class SdkConfigRepositoryFactory(
    sdkConfigModule: SdkConfigModule,
    val sdkConfigRepositoryProvider: Provider<SdkConfigRepository>
) : dagger.internal.Factory<SdkConfigCache> {

    override fun get(): SdkConfigCache {
        val sdkConfigRepository = sdkConfigRepositoryProvider.get()
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            SdkConfigCacheImpl(
                sdkConfigRepository
            )
        )
    }
}
