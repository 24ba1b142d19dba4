/*
 * Lists the order-details actions as a sealed hierarchy, so a when over them can cover every case
 * without an else branch.
 */
package order

import ru.renrevo.app.ui.order.details.models.OrderStatusState
import ru.renrevo.core.model.order.OrderDetails

sealed class OrderDetailsAction {
    object OnLoadAction : OrderDetailsAction()
    object OnClickRateOrder : OrderDetailsAction()
    object OnRetryAction : OrderDetailsAction()
    object OnCancelOrderAction : OrderDetailsAction()
    object OnPayAction : OrderDetailsAction()
    object OnBackAction : OrderDetailsAction()
    /**
     * Data objects get a generated toString showing their name, while the plain objects here do
     * not.
     */
    data object OnClickEasyRefundButton : OrderDetailsAction()
    data object OnClickEasyRefundButtonInfo : OrderDetailsAction()
    object OnRefreshAction : OrderDetailsAction()
    /**
     * Variants from here down carry data, while those above are singletons.
     */
    data class OnClickItemProductInStructuredOrder(val itemId: String) : OrderDetailsAction()
    data class OnRequestOrderDetailsFromChange(val orderDetails: OrderDetails) : OrderDetailsAction()
    data class OnClickOrderStatusInfo(val title: String?, val body: String?, val status: OrderStatusState, val res: Int): OrderDetailsAction()
}
