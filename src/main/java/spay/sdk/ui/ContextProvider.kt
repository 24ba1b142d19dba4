/*
 * Dagger factory that builds a new SettingsRepository from the provided Context on each get call
 * and does not keep the module.
 */
package spay.sdk.ui

import android.content.Context

internal class ContextProvider(
    kc: RepositoryModule,
    private val contextProvider: dagger.internal.Factory<*>
) : dagger.internal.Factory<SettingsRepository> {

    override fun get(): SettingsRepository {
        val context = contextProvider.get() as Context
        return dagger.internal.Preconditions.checkNotNullFromProvides(SettingsRepository(context))
    }
}
