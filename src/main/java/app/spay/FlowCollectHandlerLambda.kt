/*
 * Passes each state value to a HandlerCollector around the fragment and suspends until cancelled,
 * because a StateFlow never completes.
 */
package app.spay

import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.HandlerCollector
import spay.sdk.ui.SdkFlowBottomSheetDialogFragment

suspend fun collectHandler(flow: StateFlow<Any?>, handler: SdkFlowBottomSheetDialogFragment) {
	flow.collect(HandlerCollector(handler))
}
