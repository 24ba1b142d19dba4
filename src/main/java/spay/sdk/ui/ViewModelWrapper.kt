package spay.sdk.ui

import androidx.lifecycle.ViewModel

/**
 * The base of the SDK screens' view models: the screen hands each lifecycle step and user action to
 * [send], and the view model handles it in [onEvent].
 */
abstract class ViewModelWrapper(
    val metricFacade: MetricFacade,
    val dataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer
) : ViewModel() {

    fun send(event: BaseViewState) = onEvent(event)

    open fun onEvent(event: BaseViewState) = Unit
}
