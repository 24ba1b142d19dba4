/*
 * Implements the active-orders navigator by building the order feedback bottom sheet, passing the
 * order data straight through to its factory method.
 */
package ru.renrevo.orders.feedback

import navigation.ActiveOrdersNavigator
import androidx.fragment.app.DialogFragment
import ru.renrevo.core.model.order.RateOptions
import java.time.LocalDate
import javax.inject.Inject

class FeedbackSheetFactory @Inject constructor() : ActiveOrdersNavigator {
    /**
     * The image list is copied into an ArrayList of nullable strings for newInstance. Two flags
     * are renamed on the way: showFeedbackBlock becomes canRateLater, and haveAnotherOrders
     * becomes haveAnotherOrdersForRate.
     */
    override fun createFeedbackSheet(
        orderId: String?,
        orderNumber: String?,
        orderDate: LocalDate?,
        productImages: ArrayList<String>?,
        ratingReasons: RateOptions?,
        rateItemMinIndex: Int?,
        rateOrder: IntArray?,
        haveAnotherOrders: Boolean,
        showFeedbackBlock: Boolean
    ): DialogFragment = FeedBackOrderBottomSheet.newInstance(
        orderId, orderNumber, orderDate, productImages?.let { ArrayList<String?>(it) },
        ratingReasons, rateItemMinIndex, rateOrder,
        canRateLater = showFeedbackBlock, haveAnotherOrdersForRate = haveAnotherOrders
    )
}
