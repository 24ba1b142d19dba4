/*
 * Declares order operations as suspend functions that each take an ErrorCallback, nullable in
 * every case. They cover paged lists, details, rating, cancelling, slot and comment changes,
 * repeat and confirmation, placement, cheques, setup and active orders. Every call that takes an
 * order id takes it as a String, except rateOrder, which takes an Int.
 */
package app.api

import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.order.OrderDetailsResponse
import ru.renrevo.core.model.order.OrderListResponse
import ru.renrevo.core.model.order.OrderPlaced
import ru.renrevo.core.model.order.OrderRate
import ru.renrevo.core.model.order.OrderSetupResponse
import ru.renrevo.core.model.order.RateOptions
import ru.renrevo.core.model.ordershort.OrdersResponse
import app.callback.ErrorCallback

interface OrdersApi {
    suspend fun loadOrders(page: Int, callback: ErrorCallback?): OrderListResponse

    /**
     * The result is nullable, as it is for changeSlot, so callers must handle a missing
     * OrderDetails.
     */
    suspend fun loadOrderDetails(orderId: String, fromBasket: Boolean, callback: ErrorCallback?): OrderDetails?

    suspend fun rateOrder(orderId: Int, rate: Int, options: List<Int>, errorCallback: ErrorCallback?)

    suspend fun cancelOrder(orderId: String, callback: ErrorCallback?)

    suspend fun changeSlot(orderId: String, slotNum: Int, callback: ErrorCallback?): OrderDetails?

    suspend fun updateDeliveryComment(orderId: String, deliveryComment: String, callback: ErrorCallback?): OrderDetailsResponse?

    suspend fun canRateOrder(orderId: String, callback: ErrorCallback?): Boolean

    suspend fun repeatOrder(orderId: String, callback: ErrorCallback?)

    suspend fun loadRateOptions(orderId: String, callback: ErrorCallback?): RateOptions

    suspend fun confirmOrder(orderId: String, callback: ErrorCallback?): Boolean

    /**
     * The text fields are all nullable and the two flags are required, while the OrderPlaced
     * result is non-null.
     */
    suspend fun placeOrder(
        comment: String?,
        deliveryComment: String?,
        isDelivery: Boolean,
        applyKgls: Boolean,
        recipientName: String?,
        recipientPhone: String?,
        callback: ErrorCallback?
    ): OrderPlaced

    suspend fun loadCheque(orderId: String, callback: ErrorCallback?): ChequeDetailsResponse

    /**
     * The list is nullable, unlike the non-null response of loadOrders, so callers must handle
     * null as well as empty.
     */
    suspend fun loadOrdersToRate(callback: ErrorCallback?): List<OrderRate>?

    suspend fun cancelCallMe(orderId: String, callback: ErrorCallback?)

    suspend fun contactMe(orderId: String, callback: ErrorCallback?)

    /**
     * Every parameter defaults to null, so a call with no arguments compiles, and callers set only
     * the values they need by name.
     */
    suspend fun orderSetupByCoroutines(
        isDelivery: Boolean? = null,
        addrId: Int? = null,
        slotId: Int? = null,
        masterId: String? = null,
        shopId: Int? = null,
        callback: ErrorCallback? = null
    ): OrderSetupResponse

    /**
     * canAdd and hasAlco default to null, but callback has no default, so it must be passed
     * explicitly, even as null.
     */
    suspend fun activeOrders(canAdd: Boolean? = null, hasAlco: Boolean? = null, callback: ErrorCallback?): OrdersResponse
}
