/*
 * Implements OrdersApi by sending each order operation through ApiOrder and mapping the response
 * to a core model with the to* extension functions. Request bodies are built by createJsonBody
 * from name-value pairs. Each method first registers a failure handler on the optional
 * ErrorCallback, which passes the error, an endpoint path and selected parameters to ErrorHandler,
 * and only then makes its request. canRateOrder makes no request of its own; it reuses
 * loadOrdersToRate. The class holds no mutable state, only its two injected dependencies.
 */
package ru.renrevo.data.repository

import app.callback.ErrorCallback
import app.api.OrdersApi
import app.analytics.ErrorHandler
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.order.OrderDetailsResponse
import ru.renrevo.core.model.order.OrderListResponse
import ru.renrevo.core.model.order.OrderPlaced
import ru.renrevo.core.model.order.OrderRate
import ru.renrevo.core.model.order.OrderSetupResponse
import ru.renrevo.core.model.order.RateOptions
import ru.renrevo.core.model.ordershort.OrdersResponse
import ru.renrevo.data.models.cheque.toChequeDetailsResponse
import ru.renrevo.data.models.order.toOrderDetails
import ru.renrevo.data.models.order.toOrderDetailsResponse
import ru.renrevo.data.models.order.toOrderListResponse
import ru.renrevo.data.models.order.toOrderPlaced
import ru.renrevo.data.models.order.toOrderRate
import ru.renrevo.data.models.order.toOrderSetupResponse
import ru.renrevo.data.models.order.toOrdersReceive
import ru.renrevo.data.models.order.toOrdersResponse
import ru.renrevo.data.models.order.toRateOptions
import ru.renrevo.data.network.api.ApiOrder

@Singleton
class OrderRepository @Inject constructor(
    private val apiOrder: ApiOrder,
    private val errorHandler: ErrorHandler
) : OrdersApi {
    override suspend fun cancelOrder(orderId: String, callback: ErrorCallback?) {
        // The failure log always records orderId as the caller's original string, however the body
        // encodes it.
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/cancel/", listOf("orderId" to orderId))
        }
        // Numeric id when the string parses, the raw string otherwise
        apiOrder.orderCancel(
            createJsonBody(
                "orderId" to (orderId.toLongOrNull()
                    ?: orderId)
            )
        )
    }

    /**
     * Nullable text fields are handed to createJsonBody unchanged, and the failure log carries
     * only the path, with none of these fields.
     */
    override suspend fun placeOrder(
        comment: String?,
        deliveryComment: String?,
        isDelivery: Boolean,
        applyKgls: Boolean,
        recipientName: String?,
        recipientPhone: String?,
        callback: ErrorCallback?
    ): OrderPlaced {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/make/")
        }
        return apiOrder.orderMake(
            createJsonBody(
                "comment" to comment,
                "deliveryComment" to deliveryComment,
                "isDelivery" to isDelivery,
                "applyKgls" to applyKgls,
                "recipientName" to recipientName,
                "recipientPhone" to recipientPhone
            )
        ).toOrderPlaced()
    }

    override suspend fun loadOrderDetails(
        orderId: String,
        fromBasket: Boolean,
        callback: ErrorCallback?
    ): OrderDetails {
        // fromBasket is logged as the string "true" or "false".
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/orders/detail/",
                listOf(
                    "orderId" to orderId,
                    "fromBasket" to fromBasket.toString()
                )
            )
        }
        // The response wraps the order, so its order field is unwrapped before mapping.
        return apiOrder.ordersDetail(orderId, fromBasket).order.toOrderDetails()
    }

    override suspend fun cancelCallMe(orderId: String, callback: ErrorCallback?) {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/call-cancel/", listOf("orderId" to orderId))
        }
        // Uses the same numeric-or-string fallback for orderId as cancelOrder.
        apiOrder.cancelCallMe(
            createJsonBody(
                "orderId" to (orderId.toLongOrNull()
                    ?: orderId)
            )
        )
    }

    override suspend fun contactMe(orderId: String, callback: ErrorCallback?) {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/request-call/", listOf("orderId" to orderId))
        }
        // Unlike cancelCallMe, there is no string fallback here: an id such as "A12" makes
        // toLongOrNull return null, and that null is what goes into the body.
        apiOrder.orderRequestCall(
            createJsonBody(
                "orderId" to orderId.toLongOrNull()
            )
        )
    }

    override suspend fun confirmOrder(orderId: String, callback: ErrorCallback?): Boolean {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/check-in/")
        }
        // Only the success flag of the mapped receive result is returned. orderId is parsed
        // without a string fallback, as in contactMe.
        return apiOrder.checkInOrder(
            createJsonBody(
                "orderId" to orderId.toLongOrNull()
            )
        ).toOrdersReceive().success
    }

    override suspend fun loadRateOptions(orderId: String, callback: ErrorCallback?): RateOptions {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/rate/options/", listOf("orderId" to orderId))
        }
        // Only the options field of the response is mapped, and orderId is passed to the call as a
        // string.
        return apiOrder.rateOptions(orderId).options.toRateOptions()
    }

    override suspend fun loadOrders(page: Int, callback: ErrorCallback?): OrderListResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/orders/short/list/")
        }
        // The page size is fixed at 10 and the caller chooses only the page number.
        return apiOrder.getOrdersLog(page, 10).toOrderListResponse()
    }

    override suspend fun orderSetupByCoroutines(
        isDelivery: Boolean?,
        addrId: Int?,
        slotId: Int?,
        masterId: String?,
        shopId: Int?,
        callback: ErrorCallback?
    ): OrderSetupResponse {
        // Nullable arguments are turned into strings with toString, so a missing addrId is logged
        // as "null". slotId and shopId are not logged.
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/order/setup/",
                listOf(
                    "isDelivery" to isDelivery.toString(),
                    "addrId" to addrId.toString(),
                    "masterId" to masterId.toString()
                )
            )
        }
        // slotId is sent under the key slotNum and masterId under orderId. masterId is parsed to
        // Long, so a null or non-numeric masterId puts a null orderId into the body.
        return apiOrder.orderSetupByCoroutines(
            createJsonBody(
                "isDelivery" to isDelivery,
                "addrId" to addrId,
                "shopId" to shopId,
                "slotNum" to slotId,
                "orderId" to masterId?.toLongOrNull()
            )
        ).toOrderSetupResponse()
    }

    override suspend fun changeSlot(
        orderId: String,
        slotNum: Int,
        callback: ErrorCallback?
    ): OrderDetails {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/order/delivery/slot/",
                listOf(
                    "orderId" to orderId,
                    "slotNum" to slotNum.toString()
                )
            )
        }
        // orderId falls back to the raw string when it is not numeric. slotNum is always sent as
        // an Int, and the updated order is read from the response's order field.
        return apiOrder.changeDeliveryTime(
            createJsonBody(
                "orderId" to (orderId.toLongOrNull() ?: orderId),
                "slotNum" to slotNum
            )
        ).order.toOrderDetails()
    }

    override suspend fun activeOrders(canAdd: Boolean?, hasAlco: Boolean?, callback: ErrorCallback?): OrdersResponse {
        callback?.setOnFailure {
            // canAdd and hasAlco are not logged, so the parameter list is empty. Both are passed
            // to ordersActive even when null.
            errorHandler.logRequestError(it, "/v4/orders/active/", emptyList())
        }
        return apiOrder.ordersActive(canAdd, hasAlco).toOrdersResponse()
    }

    override suspend fun updateDeliveryComment(
        orderId: String,
        deliveryComment: String,
        callback: ErrorCallback?
    ): OrderDetailsResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                it,
                "/v4/order/set/",
                listOf(
                    "orderId" to orderId,
                    "deliveryComment" to deliveryComment
                )
            )
        }
        // The whole response is mapped, not just an inner order, which is why this returns
        // OrderDetailsResponse.
        return apiOrder.changeDeliveryComment(
            createJsonBody(
                "orderId" to (orderId.toLongOrNull() ?: orderId),
                "deliveryComment" to deliveryComment
            )
        ).toOrderDetailsResponse()
    }

    override suspend fun loadOrdersToRate(callback: ErrorCallback?): List<OrderRate>? {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/orders/for-rate/")
        }
        // Returns null when the response has no orders field, and an empty list when the field is
        // present but empty.
        return apiOrder.getForRateOrders().orders?.map { it.toOrderRate() }
    }

    override suspend fun rateOrder(
        orderId: Int,
        rate: Int,
        options: List<Int>,
        errorCallback: ErrorCallback?
    ) {
        // The pairs are kept in one array so the same values can be spread into both logError and
        // createJsonBody.
        val body = arrayOf(
            "orderId" to orderId,
            "rate" to rate,
            "options" to options
        )
        // The request fields are also attached to the error report
        errorCallback?.setOnFailure {
            errorHandler.logError(
                it,
                "/v4/order/rate/",
                listOf("orderId" to orderId.toString(), "rate" to rate.toString()),
                *body
            )
        }
        // The spread array yields the same three fields that the error report receives.
        apiOrder.rate(createJsonBody(*body))
    }

    override suspend fun loadCheque(orderId: String, callback: ErrorCallback?): ChequeDetailsResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/get-check/", listOf("orderId" to orderId))
        }
        // orderId is passed to the call as the raw string, with no numeric parsing.
        return apiOrder.getCheckByOrderId(orderId).toChequeDetailsResponse()
    }

    /**
     * Matches by turning each id into a string, so "042" does not match id 42. A null list gives
     * null, and comparing it with true gives false. The callback is passed on, so a failure is
     * logged under the for-rate path.
     */
    override suspend fun canRateOrder(orderId: String, callback: ErrorCallback?): Boolean =
        loadOrdersToRate(callback)?.any { it.id.toString() == orderId } == true

    override suspend fun repeatOrder(orderId: String, callback: ErrorCallback?) {
        callback?.setOnFailure {
            errorHandler.logRequestError(it, "/v4/order/repeat/", listOf("orderId" to orderId))
        }
        // orderId is encoded the same way as in cancelOrder: numeric when it parses, the raw
        // string otherwise.
        apiOrder.repeatOrder(createJsonBody("orderId" to (orderId.toLongOrNull() ?: orderId)))
    }
}
