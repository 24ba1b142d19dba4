/*
 * ViewModelProvider.Factory that looks up the requested class in an injected map of providers and
 * returns a new view model from it.
 */
package spay.sdk.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class ViewModelProviderFactory(
    private val viewModels: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (viewModels[modelClass]?.get())
                as T
}
