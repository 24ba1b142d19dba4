/*
 * Runs a caller's callback whenever the rate-app sheet posts its close result, and can remove that
 * registration.
 */
package ru.renrevo.app.ui.main.rateApp

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class RateAppCloseListener {

    fun setCloseListener(
        fm: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        onCloseRateAppModal: () -> Unit
    ) {
        // Bound to viewLifecycleOwner, so results arrive only while it is started. Registering the
        // same key again replaces the earlier listener.
        fm.setFragmentResultListener(
            "CLOSE_RATE_APP_BOTTOM_SHEET",
            viewLifecycleOwner
        ) { requestKey: String, result: Bundle ->
            onCloseResult(onCloseRateAppModal, requestKey, result)
        }
    }

    fun clearCloseListener(fm: FragmentManager) {
        fm.clearFragmentResultListener("CLOSE_RATE_APP_BOTTOM_SHEET")
    }

    /**
     * The key and bundle are ignored.
     */
    private fun onCloseResult(
        onCloseRateAppModal: () -> Unit,
        requestKey: String,
        result: Bundle
    ) {
        onCloseRateAppModal()
    }
}
