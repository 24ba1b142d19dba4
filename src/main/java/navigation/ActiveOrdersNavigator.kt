package navigation

import androidx.fragment.app.DialogFragment
import ru.renrevo.core.model.order.RateOptions
import java.time.LocalDate

/**
 * Builds the sheet that rates a finished order; screens hold this type and leave the concrete
 * sheet to the implementation (ru.renrevo.orders.feedback.FeedbackSheetFactory).
 */
interface ActiveOrdersNavigator {
    fun createFeedbackSheet(
        orderId: String?,
        orderNumber: String?,
        orderDate: LocalDate?,
        productImages: ArrayList<String>?,
        ratingReasons: RateOptions? = null,
        rateItemMinIndex: Int? = null,
        rateOrder: IntArray? = null,
        haveAnotherOrders: Boolean = false,
        showFeedbackBlock: Boolean = false
    ): DialogFragment
}
