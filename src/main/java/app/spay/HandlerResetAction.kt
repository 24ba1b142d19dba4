/*
 * Defers SdkFlowBottomSheetDialogFragment.resetHandler for the captured fragment until the action
 * is invoked.
 */
package app.spay

import spay.sdk.ui.SdkFlowBottomSheetDialogFragment

class HandlerResetAction(private val handler: SdkFlowBottomSheetDialogFragment) : Function0<Unit> {
    override fun invoke() {
        SdkFlowBottomSheetDialogFragment.resetHandler(handler)
    }
}
