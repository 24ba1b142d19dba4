/*
 * Builds a new PaymentsInjector component from the three ComponentDependencies sets on every
 * create call. It returns that component's delete-binding view model, cast to the requested type
 * without checking modelClass.
 */
package payments.presentation.deletepaymentmethod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dependencies.ComponentDependencies
import di.PaymentsInjector

/**
 * Фабрика для создания ViewModel.
 */
class ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val deps = ComponentDependencies
        val component = PaymentsInjector
            .builder()
            .baseDependencies(deps.baseDependencies())
            .featureDependencies(deps.featureDependencies())
            .sharedDependencies(deps.sharedDependencies())
            .build()
        return component.deletePaymentBindingViewModel() as T
    }
}
