package payments.presentation.bindingresponsebank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import deps.DependenciesProvider
import di.BindingResponseBankDi

/**
 * modelClass is ignored: every call builds a new component and returns its view model, so the
 * unchecked cast only holds for BindingResponseBankViewModel.
 */
internal class ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BindingResponseBankDi.builder()
            .coreDependencies(
                DependenciesProvider.coreDependencies()
            )
            .commonDependencies(
                DependenciesProvider.commonDependencies()
            )
            .networkDependencies(
                DependenciesProvider.networkDependencies()
            )
            .build()
            .viewModel() as T
}
