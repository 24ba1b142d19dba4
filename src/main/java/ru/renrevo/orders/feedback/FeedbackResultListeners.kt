/*
 * Routes fragment results posted under five string keys to callbacks supplied by the host screen.
 * setResultListeners registers one listener per key on the given FragmentManager, bound to
 * viewLifecycleOwner, and clearResultListeners removes the same five keys, so both lists must
 * change together when a key is added. Two listeners reopen rating with order data read from this
 * class's own arguments Bundle, one forwards the success result from the posted bundle, and two
 * call parameterless callbacks.
 */
package ru.renrevo.orders.feedback

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import java.time.LocalDate
import ru.renrevo.core.model.order.RateOptions

class FeedbackResultListeners {

    /**
     * Source of the order fields passed to openRateOrder by both comment listeners; while it is
     * null, every value handed on is null through the safe calls.
     */
    private var arguments: Bundle? = null

    /**
     * Removes exactly the keys registered in setResultListeners; a key missing here stays
     * registered until the lifecycle owner is destroyed.
     */
    fun clearResultListeners(fm: FragmentManager) {
        fm.clearFragmentResultListener("CLOSE_COMMENT_BOTTOM_SHEET")
        fm.clearFragmentResultListener("SAVE_COMMENT_BOTTOM_SHEET")
        fm.clearFragmentResultListener("OPEN_FEEDBACK_FRAGMENT")
        fm.clearFragmentResultListener("CLOSE_FEEDBACK_RATE_ORDER_BOTTOM_SHEET")
        fm.clearFragmentResultListener("CLOSE_RATE_ORDER_BY_SUCCESS")
    }

    /**
     * FragmentManager delivers to these listeners only while viewLifecycleOwner is at least
     * STARTED and drops them when it is destroyed; calling this again replaces the listener for
     * each key.
     */
    fun setResultListeners(
        fm: FragmentManager,
        viewLifecycleOwner: LifecycleOwner,
        openRateOrder: (
            orderId: String?,
            number: String?,
            orderDate: LocalDate?,
            pictures: ArrayList<String>?,
            options: RateOptions?,
            rate: Int?,
            selectedPositionsRate: IntArray?,
            haveAnotherOrdersForRate:Boolean? ,
            canRateLater: Boolean?,
        ) -> Unit,
        openFeedback: () -> Unit,
        rateOrderSuccess: (id: String?, haveAnotherOrdersForRate:Boolean) -> Unit,
        closeFeedbackRateOrderBottomSheet: (() -> Unit)? = null,
    ) {

        // The posted bundle is not read here. If arguments exists but lacks a key, getInt yields 0
        // and getBoolean false, so rate arrives as 0 rather than null.
        fm.setFragmentResultListener(
            "SAVE_COMMENT_BOTTOM_SHEET",
            viewLifecycleOwner
        ) { _, bundle ->
            openRateOrder(
                arguments?.getString("ORDER_ID"),
                arguments?.getString("NUMBER_ID"),
                arguments?.getSerializable("ORDER_DATE") as? LocalDate,
                arguments?.getStringArrayList("PRODUCT_PICTURES"),
                arguments?.getSerializable("OPTIONS_RATE") as? RateOptions,
                arguments?.getInt("RATE_ORDER"),
                arguments?.getIntArray("SELECTED_POSITIONS_RATE"),
                arguments?.getBoolean("HAVE_ANOTHER_ORDERS_FOR_RATE"),
                arguments?.getBoolean("CAN_RATE_LATER"),
            )
        }

        fm.setFragmentResultListener(
            "CLOSE_COMMENT_BOTTOM_SHEET",
            viewLifecycleOwner
        ) { _, _ ->
            val canRateLater = arguments?.getBoolean("CAN_RATE_LATER")
            // Passes the same fields as the save listener, so closing the comment sheet returns to
            // rating with identical input.
            openRateOrder(
                arguments?.getString("ORDER_ID"),
                arguments?.getString("NUMBER_ID"),
                arguments?.getSerializable("ORDER_DATE") as? LocalDate,
                arguments?.getStringArrayList("PRODUCT_PICTURES"),
                arguments?.getSerializable("OPTIONS_RATE") as? RateOptions,
                arguments?.getInt("RATE_ORDER"),
                arguments?.getIntArray("SELECTED_POSITIONS_RATE"),
                arguments?.getBoolean("HAVE_ANOTHER_ORDERS_FOR_RATE"),
                canRateLater,
            )

        }

        fm.setFragmentResultListener(
            "OPEN_FEEDBACK_FRAGMENT",
            viewLifecycleOwner
        ) { _, _ ->
            openFeedback()
        }

        // The only listener reading the posted bundle; a missing flag reads as false.
        fm.setFragmentResultListener(
            "CLOSE_RATE_ORDER_BY_SUCCESS",
            viewLifecycleOwner
        ) { _, bundle ->
            rateOrderSuccess(
                bundle.getString("ORDER_ID"),
                bundle.getBoolean("HAVE_ANOTHER_ORDERS_FOR_RATE")
            )
        }

        // Does nothing when the caller passed no callback.
        fm.setFragmentResultListener(
            "CLOSE_FEEDBACK_RATE_ORDER_BOTTOM_SHEET",
            viewLifecycleOwner
        ) { _, _ ->
            closeFeedbackRateOrderBottomSheet?.invoke()
        }
    }

}
