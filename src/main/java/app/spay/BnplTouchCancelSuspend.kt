/*
 * Handles a cancel tap on the BNPL parts screen: it first sends a TOUCH_CANCEL analytics event for
 * that screen, then dispatches BackAction through the presenter's tag, which must be an
 * SdkReducerImpl.
 */
package app.spay

import spay.sdk.domain.model.BnplMethod
import spay.sdk.ui.AnalyticsEvent
import spay.sdk.ui.BackAction
import spay.sdk.ui.BnplViewModel2
import spay.sdk.ui.PaymentViewModel3
import spay.sdk.ui.SdkReducerImpl

fun bnplTouchCancelSuspend(presenter: BnplViewModel2) {
    (presenter).analytics.send(
        AnalyticsEvent(
            EventAction.TOUCH_CANCEL,
            ScreenType.BNPL_PARTS_VIEW,
            FilterEventListener.TOUCH
        )
    );
    val isBnpl = ((presenter).viewModel as PaymentViewModel3).selectedMethod.value is BnplMethod;
    ((presenter).tag as SdkReducerImpl).handleAction(BackAction);
}
