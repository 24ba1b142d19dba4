package spay.sdk.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The no-card screen's view model: the SDK's state while the screen shows, the header text it shows
 * (events), and the reducer its cancel goes to.
 */
class NoCardViewModel(
    metricFacade: MetricFacade,
    dataContract: SPayDataContract,
    val reducer: SPaySdkReducer,
    storage: SPayStorage,
    header: String
) : ViewModelWrapper(metricFacade, dataContract, reducer) {
    val state: StateFlow<PaymentState> = storage.stateFlow
    val events = MutableStateFlow(header)
}
