package app.spay

import kotlinx.coroutines.flow.t_2
import spay.sdk.ui.HandlerCollector
import spay.sdk.ui.SdkFlowBottomSheetDialogFragment

/**
 * Suspends until the flow completes; values go to a HandlerCollector bound to handler.
 */
suspend fun collectHandler(flow: t_2<Any?>, handler: SdkFlowBottomSheetDialogFragment) {
	flow.collect(HandlerCollector(handler))
}
