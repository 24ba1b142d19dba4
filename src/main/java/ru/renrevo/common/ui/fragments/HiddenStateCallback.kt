/*
 * Treats a swipe-away of an EditTextBottomSheet like pressing close. On STATE_HIDDEN it posts an
 * empty "CLOSE_COMMENT_BOTTOM_SHEET" result to the activity's fragment manager and dismisses the
 * sheet. All other states and slide events are ignored.
 */
package ru.renrevo.common.ui.fragments

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback

class HiddenStateCallback(private val sheet: EditTextBottomSheet) : BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                sheet.requireActivity().supportFragmentManager.setFragmentResult(
                    "CLOSE_COMMENT_BOTTOM_SHEET",
                    bundleOf()
                )
                sheet.dismiss()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
