/*
 * View model that reads the storage state once at construction and exposes the payment callback
 * wrapped in CallbackParcelable. It passes the metric facade, data contract and reducer to
 * ViewModelWrapper.
 */
package spay.sdk.ui

import app.spay.CallbackParcelable
import app.spay.UnexpectedStateException
import javax.inject.Inject

/**
 * Вью-модель, которая берёт колбэк оплаты из текущего состояния хранилища.
 */
internal class SdkStateViewModel @Inject constructor(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
) : ViewModelWrapper(
    metricFacade, sPayDataContract, sPaySdkReducer,
) {
    /**
     * Only RetryFlow content is accepted; any other state throws UnexpectedStateException with the
     * state's text, so construction fails.
     */
    val paymentCallback = when (val state = sPayStorage.state().content) {
        is RetryFlow -> CallbackParcelable(state.callback)
        else -> throw UnexpectedStateException(sPayStorage.state().toString())
    }
}
