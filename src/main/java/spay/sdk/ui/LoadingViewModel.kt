package spay.sdk.ui

import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.PayStrategy

/**
 * The phone number screen's view model: the number the user typed goes to the bank's web sign-in
 * through the reducer, with isLoading shown while it is asked; phoneNumberError shows the error label.
 */
class LoadingViewModel(
    metricFacade: MetricFacade,
    val paymentViewModel: SPayDataContractImpl,
    val reducer: SPaySdkReducer
) : ViewModelWrapper(metricFacade, paymentViewModel, reducer) {
    val isLoading = MutableStateFlow(false)
    val phoneNumberError = MutableStateFlow(false)

    /** The strategy of the payment, which tells the number field what is typed in it. */
    val payStrategy: PayStrategy get() = paymentViewModel.payStrategy.value
}
