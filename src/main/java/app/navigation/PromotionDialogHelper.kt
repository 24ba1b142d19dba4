/*
 * Registers a fragment result listener under the promotion sheet's close key, tied to a view
 * lifecycle owner, and removes it by that same key.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class PromotionDialogHelper {

    fun showCloseListener(fm: FragmentManager, viewLifecycleOwner: LifecycleOwner, onCloseDialog: () -> Unit) {
        fm.setFragmentResultListener(
            "CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET",
            viewLifecycleOwner,
        ) { requestKey: String, bundle: Bundle ->
            invokeOnClose(onCloseDialog, requestKey, bundle)
        }
    }

    fun clearCloseListener(fm: FragmentManager) {
        fm.clearFragmentResultListener("CLOSE_PROMOTION_DIALOG_BOTTOM_SHEET")
    }

    /**
     * The request key and bundle are ignored, so any result under the key just runs the close
     * callback.
     */
    private fun invokeOnClose(
        onCloseDialog: () -> Unit,
        s: String,
        bundle: Bundle
    ){
        onCloseDialog()
    }
}
