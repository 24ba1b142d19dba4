package spay.sdk.ui

import app.spay.MetricType
import app.spay.ScreenType

/** "Try again" on the pay-with-bonuses error screen. */
object TryAgainEvent : BaseViewState()

/** "To payment methods" on the pay-with-bonuses error screen. */
object PaymentMethodsEvent : BaseViewState()

/**
 * The pay-with-bonuses error screen's view model: "try again" runs callbackHolder (the step that
 * failed) through the reducer; "to payment methods" closes the SDK's screens, so the merchant's own
 * payment methods show again.
 */
open class BnplErrorViewModel(
    metricFacade: MetricFacade,
    dataContract: SPayDataContract,
    val reducer: SPaySdkReducer,
    val callbackHolder: CallbackAction?
) : ViewModelWrapper(metricFacade, dataContract, reducer) {

    fun handleEvent(event: BaseViewState) {
        when (event) {
            TryAgainEvent -> callbackHolder?.let { reducer.handleAction(it) }
            PaymentMethodsEvent -> {
                metricFacade.track(
                    AnalyticsEvent(app.spay.PaymentMethodsEvent.TOUCH_TO_PAYMENT_METHODS_BUTTON, ScreenType.DENY_VIEW, MetricType.TOUCH)
                )
                reducer.handleAction(CloseEvent)
            }
        }
    }
}
