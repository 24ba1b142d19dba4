/*
 * Registers a fragment-result listener under one shared request key, so a screen can run a
 * callback when another fragment reports that repeating an order succeeded; clearResultListener
 * removes it.
 */
package ru.renrevo.orders.repeatOrder

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

class RepeatOrderResult {

    fun setResultListener(
        fm: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        onRepeatSuccess: () -> Unit
    ) {
        // The listener is tied to the view lifecycle, and the request key and result bundle are
        // both ignored.
        fm.setFragmentResultListener(
            REQUEST_KEY_REPEAT_ORDER_SUCCESS,
            viewLifecycleOwner
        ) { _, _ ->
            onRepeatSuccess.invoke()
        }
    }

    fun clearResultListener(
        fm: FragmentManager,
    ) {
        fm.clearFragmentResultListener(REQUEST_KEY_REPEAT_ORDER_SUCCESS)
    }

    companion object {
        const val REQUEST_KEY_REPEAT_ORDER_SUCCESS = "REPEAT_ORDER_SUCCESS"
    }
}
