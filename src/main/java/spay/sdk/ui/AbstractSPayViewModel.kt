/*
 * Base view model that adds nullable stateStore and navigator slots to ViewModelWrapper; each
 * event goes to the parent handler first, and CommonErrorEvent then gets no further handling here.
 */
package spay.sdk.ui

import app.spay.Navigator
import app.spay.SPayStateStore

/**
 * ViewModel, связанный с этой feature.
 */
internal abstract class AbstractSPayViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    clearUtil: SessionReset,
    sPaySdkReducer: SPaySdkReducer
) : ViewModelWrapper(metricFacade, sPayDataContract, sPaySdkReducer) {

    var stateStore: SPayStateStore? = null

    var navigator: Navigator? = null

    override fun onEvent(event: BaseViewState) {
        super.onEvent(event)
        when (event) {
            CommonErrorEvent -> {
                // Отдельной обработки здесь нет
            }
        }
    }
}
