package payments.presentation.bindingresponsebank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import features.FeatureProvider
import payments.domain.usecases.paymentmethod.CheckAddingBindingPaymentUseCase
import ru.renrevo.data.repository.PaymentRepository

/**
 * modelClass is ignored: every call builds a new view model over the repositories and main tools
 * App registered, so the unchecked cast only holds for BindingResponseBankViewModel.
 */
internal class ViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repositories = FeatureProvider.getAuthFeature()
        val tools = FeatureProvider.getProfileFeature()
        return BindingResponseBankViewModel(
            repositories.getErrorHandler(),
            tools.getActivityTracker(),
            CheckAddingBindingPaymentUseCase(repositories.getPaymentApi() as PaymentRepository),
            tools.getSharedPreferences()
        ) as T
    }
}
