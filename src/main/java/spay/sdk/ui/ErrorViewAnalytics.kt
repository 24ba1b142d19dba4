/*
 * Reports to metrics that the error status view has appeared, adding the message as an "Error"
 * attribute when the stored content is an UnknownErrorResult. Any other event goes to
 * ViewModelWrapper's own handling.
 */
package spay.sdk.ui

import app.spay.LifecycleEvent
import app.spay.MetricType
import app.spay.ScreenType

class ErrorViewAnalytics(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    spayStorage: SPayStorage
) : ViewModelWrapper(metricFacade, sPayDataContract, sPaySdkReducer) {

    /**
     * Read once at construction, so the message below comes from the state as it was then, not
     * from the state when the view appears.
     */
    val state = spayStorage.state()

    override fun onEvent(event: BaseViewState) {
        when (event) {
            is ViewAppeared -> {
                val errorText = (state.content as? UnknownErrorResult)?.message

                metricFacade.track(
                    AnalyticsEvent(
                        LifecycleEvent.LC_STATUS_ERROR_VIEW_APPEARED,
                        ScreenType.STATUS_VIEW,
                        MetricType.LC,
                        errorText?.let {
                            mapOf("Error" to it)
                        }
                    )
                )
            }
            else -> super.onEvent(event)
        }
    }

}
