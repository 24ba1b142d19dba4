package ru.renrevo.app.ui.order.details

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.utils.compose.largestImage

/** Показывает нижний лист по загруженному заказу, если он доступен. */
class OrderSummaryCollector(private val fragment: OrderDetailsFragment) : FlowCollector<OrderDetailsState> {
    override suspend fun emit(stateOrderDetails: OrderDetailsState) {
        handleState(stateOrderDetails)
    }

    /**
     * The sheet opens only for a Success state whose order can be rated. Null counts as false, and
     * every other state is ignored.
     */
    suspend fun handleState(stateOrderDetails: OrderDetailsState) {
        if (stateOrderDetails !is OrderDetailsState.Success) {
            return
        }
        val isBottomSheetAvailable = stateOrderDetails.order.canRateOrder == true
        if (isBottomSheetAvailable) {
            val mainNavigator = fragment.fragmentNavigation
            val feedbackOrder = fragment.feedbackOrder
            val orderNumber = stateOrderDetails.order.number
            val orderDate = stateOrderDetails.order.basket?.orderDateInfo?.orderDate
            // A missing item list gives an empty image list, so the sheet still opens. orderDate
            // may be null. Each qualifying emission shows the sheet again.
            val images = stateOrderDetails.order.allItems?.mapNotNull { largestImage(it.product.imagesResized) } ?: emptyList()
            mainNavigator.showBottomSheet(
                feedbackOrder.createFeedbackSheet(stateOrderDetails.order.id, orderNumber, orderDate, ArrayList(images))
            )
        }
    }
}
