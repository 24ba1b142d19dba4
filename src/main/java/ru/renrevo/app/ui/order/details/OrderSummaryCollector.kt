package ru.renrevo.app.ui.order.details

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.utils.compose.productImage

/** Показывает нижний лист по загруженному заказу, если он доступен. */
class OrderSummaryCollector(private val fragment: OrderDetailsFragment) : FlowCollector<OrderDetailsState> {
    override suspend fun emit(stateOrderDetails: OrderDetailsState) {
        handleState(stateOrderDetails)
    }

    /**
     * The sheet opens only for a Success state whose isBottomSheetAvailable is true. Null counts
     * as false, and every other state is ignored.
     */
    suspend fun handleState(stateOrderDetails: OrderDetailsState) {
        if (stateOrderDetails !is OrderDetailsState.Success) {
            return
        }
        val isBottomSheetAvailable = stateOrderDetails.order.isBottomSheetAvailable == true
        if (isBottomSheetAvailable) {
            val mainNavigator = fragment.fragmentNavigation
            val feedbackOrder = fragment.feedbackOrder
            val orderNumber = stateOrderDetails.order.orderNumber
            val shopName = stateOrderDetails.order.shopName
            val orderDate = stateOrderDetails.order.basket?.orderDate?.date
            // A missing item list gives an empty image list, so the sheet still opens. orderDate
            // may be null. Each qualifying emission shows the sheet again.
            val images = stateOrderDetails.order.items?.map { productImage(it.product.imageUrl) } ?: emptyList()
            mainNavigator.showBottomSheet(
                feedbackOrder.orderFeedback(orderNumber, shopName, orderDate, ArrayList(images))
            )
        }
    }
}
