package spay.sdk.ui

import android.content.Context

internal class ContextProvider(
    kc: RepositoryModule,
    private val contextProvider: w7.d_2<*>
) : w7.d_2<StateRepository> {

    /**
     * The provided value is cast to Context; a value of any other type throws ClassCastException.
     */
    override fun get(): StateRepository {
        val context = contextProvider.get() as Context
        return w7.h_2.f(StateRepository(context))
    }
}
