/*
 * Models one-off actions for an order details screen as values. Data classes carry the ids, PIN,
 * comment or failure that an action needs, while plain objects are signals with no payload.
 * Because the hierarchy is sealed, a when over an effect can be exhaustive without an else branch.
 */
package order

import java.time.LocalDate

import ru.renrevo.app.ui.order.details.models.OrderStatusState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.ordershort.OrderShort

/**
 * Subclasses are fixed at compile time, so adding one makes every exhaustive when over effects
 * fail to compile until it handles the new case.
 */
sealed class OrderDetailsEffect {
    data class OpenEasyRefundWebViewModal(val isAlreadyCreated: Boolean, val orderNumber: String) : OrderDetailsEffect()
    data class OpenEasyRefundInfoAlert(val title: String?, val description: String?) : OrderDetailsEffect()
    data class ShowBasketSetup(val error: Failure, val order: OrderDetails) : OrderDetailsEffect()
    data class ShowMergeOrderWithCurrentBasket(val orderShort: OrderShort) : OrderDetailsEffect()
    data class SuccessOrderCancel(val orderId: String) : OrderDetailsEffect()
    data class ShowSnackBar(val error: Failure) : OrderDetailsEffect()
    /**
     * It has the same fields as OpenShowDialogForCommentDelivery, so only the type tells the two
     * apart; the generated equals also checks the class, so matching fields never make them equal.
     */
    data class OpenShowDialogForCommentOrder(val enabled: Boolean, val region: Int?, val code: OrderCode?, val comment: String?) : OrderDetailsEffect()
    data class OpenShowDialogForCommentDelivery(val enabled: Boolean, val region: Int?, val code: OrderCode?, val comment: String?) : OrderDetailsEffect()
    data class OpenProductDetailsFragment(val id: String) : OrderDetailsEffect()
    data class OpenOrderStatusInfoModal(val title: String?, val body: String?, val status: OrderStatusState, val res: Int) : OrderDetailsEffect()
    data class OnClickRateOrder(val orderId: String?, val number: String?, val orderDate: LocalDate?, val productPictures: List<String>) : OrderDetailsEffect()
    data class OpenReceiveOrderModal(val orderId: String, val number: String, val pin: String, val isOnlyAlco: Boolean) : OrderDetailsEffect()
    data class OpenRejectOrderOrConfirmationDialog(val isHaveSubOrders: Boolean) : OrderDetailsEffect()
    /**
     * Each object is one shared instance with no fields, so every Loading effect equals every
     * other.
     */
    object Loading : OrderDetailsEffect()
    object Dismiss : OrderDetailsEffect()
    object Refresh : OrderDetailsEffect()
    object Retry : OrderDetailsEffect()
    object Close : OrderDetailsEffect()
    data class OpenPayment(val orderId: String, val orderNumber: String, val pin: String) : OrderDetailsEffect()
}
