/*
 * Declares the Retrofit endpoints for orders: making and setting up an order, reading active,
 * detailed and past orders, changing the delivery slot or comment, check-in, cancel, call
 * requests, rating, and repeating an order into a basket. Every method suspends, so callers run
 * them from a coroutine and see HTTP errors as thrown exceptions. The POST calls take a
 * RequestBody that the caller builds in full, so their request fields are not visible here. Only
 * the GET methods name their query parameters.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.renrevo.data.models.basket.BasketResponseDTO
import ru.renrevo.data.models.cheque.ChequeDetailsResponseDTO
import ru.renrevo.data.models.order.OrderDetailsResponseDTO
import ru.renrevo.data.models.order.OrderListResponseDTO
import ru.renrevo.data.models.order.OrderPlacedDTO
import ru.renrevo.data.models.order.OrderRateResponseDTO
import ru.renrevo.data.models.order.OrderSetupResponseDTO
import ru.renrevo.data.models.order.OrdersReceiveDTO
import ru.renrevo.data.models.order.OrdersResponseDTO
import ru.renrevo.data.models.order.RateOptionsResponseDTO

interface ApiOrder {

    /**
     * Returns nothing, so the response body is not parsed; the same holds for orderCancel,
     * orderRequestCall and rate.
     */
    @POST(ORDER_CANCEL_CALL_ME)
    suspend fun cancelCallMe(
        @Body jsonObject: RequestBody
    )

    @POST(ORDER_CHANGE_DELIVERY_COMMENT)
    suspend fun changeDeliveryComment(
        @Body jsonObject: RequestBody
    ): OrderDetailsResponseDTO

    @POST(ORDER_CHANGE_DELIVERY_TIME)
    suspend fun changeDeliveryTime(
        @Body jsonObject: RequestBody
    ): OrderDetailsResponseDTO

    @POST(ORDER_CHECK_IN)
    suspend fun checkInOrder(
        @Body jsonObject: RequestBody
    ): OrdersReceiveDTO

    @GET(ORDER_GET_CHECK_BY_ORDER_DETAILS)
    suspend fun getCheckByOrderId(
        @Query(PARAM_ORDER_ID) orderId: String
    ): ChequeDetailsResponseDTO

    @GET(ORDERS_GET_FOR_RATE)
    suspend fun getForRateOrders(): OrderRateResponseDTO

    /**
     * currentPage is always sent. When itemsPerPage is null the request carries no page size, so
     * currentPage = 3 gives /v4/orders/short/list/?currentPage=3.
     */
    @GET(ORDER_LIST)
    suspend fun getOrdersLog(
        @Query(PARAM_PAGE) currentPage: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null
    ): OrderListResponseDTO

    @POST(ORDER_CANCEL)
    suspend fun orderCancel(
        @Body jsonObject: RequestBody
    )

    @POST(ORDER_MAKE)
    suspend fun orderMake(
        @Body jsonObject: RequestBody
    ): OrderPlacedDTO

    @POST(ORDER_REQUEST_CALL)
    suspend fun orderRequestCall(
        @Body jsonObject: RequestBody
    )

    @POST(ORDER_SETUP)
    suspend fun orderSetupByCoroutines(@Body jsonObject: RequestBody): OrderSetupResponseDTO

    /**
     * Neither flag has a default, so callers must pass both. A null flag is left out, so
     * ordersActive(null, null) requests /v4/orders/active/ with no query.
     */
    @GET(ORDERS_ACTIVE)
    suspend fun ordersActive(
        @Query(PARAM_CAN_ADD) canAdd: Boolean?,
        @Query(PARAM_HAS_ALCO) hasAlco: Boolean?
    ): OrdersResponseDTO

    /**
     * fromBasket defaults to null and is then omitted, so orderId = "7" gives
     * /v4/orders/detail/?orderId=7. Passing fromBasket = true adds &fromBasket=true.
     */
    @GET(ORDERS_DETAIL)
    suspend fun ordersDetail(
        @Query(PARAM_ORDER_ID) orderId: String,
        @Query(PARAM_FROM_BASKET) fromBasket: Boolean? = null
    ): OrderDetailsResponseDTO

    @POST(ORDER_RATE)
    suspend fun rate(@Body jsonObject: RequestBody)

    @GET(ORDER_RATE_OPTIONS)
    suspend fun rateOptions(@Query(PARAM_ORDER_ID) orderId: String): RateOptionsResponseDTO

    @POST(ORDER_REPEAT)
    suspend fun repeatOrder(
        @Body jsonObject: RequestBody
    ): BasketResponseDTO


    companion object {
        const val PARAM_ORDER_ID = "orderId"
        const val PARAM_CAN_ADD = "canAdd"
        const val PARAM_HAS_ALCO = "hasAlco"
        const val PARAM_DELIVERY = "isDelivery"
        const val PARAM_PAGE = "currentPage"
        const val PARAM_COMMENT = "comment"
        const val PARAM_ITEMS_PER_PAGE = "itemsPerPage"
        const val PARAM_SLOT_NUM = "slotNum"
        const val PARAM_DELIVERY_COMMENT = "deliveryComment"
        const val PARAM_DELIVERY_RECIPIENT_NAME = "recipientName"
        const val PARAM_DELIVERY_RECIPIENT_PHONE = "recipientPhone"
        const val PARAM_FROM_BASKET = "fromBasket"
        const val PARAM_APPLY_KGLS = "applyKgls"
        const val PARAM_RATE = "rate"
        const val PARAM_FEEDBACK_COMMENT = "feedbackComment"

        const val ORDERS_ACTIVE = "/v4/orders/active/"
        const val ORDERS_DETAIL = "/v4/orders/detail/"
        const val ORDERS_GET_FOR_RATE = "/v4/orders/for-rate/"
        const val ORDER_CANCEL = "/v4/order/cancel/"
        const val ORDER_CANCEL_CALL_ME = "/v4/order/call-cancel/"
        const val ORDER_CHANGE_DELIVERY_COMMENT = "/v4/order/set/"
        const val ORDER_CHANGE_DELIVERY_TIME = "/v4/order/delivery/slot/"
        const val ORDER_CHECK_IN = "/v4/order/check-in/"
        const val ORDER_GET_CHECK_BY_ORDER_DETAILS = "/v4/order/get-check/"
        const val ORDER_LIST = "/v4/orders/short/list/"
        const val ORDER_MAKE = "/v4/order/make/"
        const val ORDER_RATE = "/v4/order/rate/"
        const val ORDER_RATE_OPTIONS = "/v4/order/rate/options/"
        const val ORDER_REPEAT = "/v4/order/repeat/"
        const val ORDER_REQUEST_CALL = "/v4/order/request-call/"
        const val ORDER_SETUP = "/v4/order/setup/"
    }

}
