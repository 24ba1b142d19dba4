/*
 * Shows or dismisses the SDK flow bottom sheet on the activity, with calls serialized by locking
 * on the activity.
 */
package app.spay

import spay.sdk.ui.SdkFlowBottomSheetDialogFragment
import spay.sdk.RedirectActivity

public class BottomSheetDismissLambda(val activity: RedirectActivity) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        synchronized(activity) {
            if (show) {
                // The sheet is added only if no fragment of its type exists, so repeated show
                // calls never stack sheets.
                if (activity.supportFragmentManager.fragments.all { it !is SdkFlowBottomSheetDialogFragment }) {
                    activity.supportFragmentManager.beginTransaction()
                            .add(SdkFlowBottomSheetDialogFragment(), "SdkFlowBottomSheetDialogFragment")
                            .commit()
                }
            } else {
                // Only the first fragment is checked, so nothing is dismissed when the sheet is
                // not first.
                activity.supportFragmentManager.fragments.getOrNull(0)
                        ?.let { (it as? SdkFlowBottomSheetDialogFragment) }
                        ?.dismiss()
            }
        }
    }
}
