/*
 * Declares the Retrofit HTTP calls for payment-method bindings, for starting, checking and
 * describing an order's payment, and for adding or removing gift cards and setting kgl on it. Each
 * POST sends a RequestBody that the caller has already built, so the JSON keys come from the
 * caller. Each GET takes only query parameters named by the companion constants. Every call except
 * paymentCheck is a suspend function, which throws on a non-2xx reply instead of returning a DTO.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

import ru.renrevo.data.models.payment.BindPaymentMethodDTO
import ru.renrevo.data.models.payment.CheckPaymentOrderDTO
import ru.renrevo.data.models.payment.PayStatusInfoResponseDTO
import ru.renrevo.data.models.payment.PaymentBindingAddDTO
import ru.renrevo.data.models.payment.PaymentDetailsResponseDTO
import ru.renrevo.data.models.payment.PaymentMethodResponseDTO
import ru.renrevo.data.models.payment.PaymentStartDontWorkPayServiceResponseDTO
import ru.renrevo.data.models.payment.PaymentStartResponseDTO
import ru.renrevo.data.models.payment.VerifyingAddingNewPaymentMethodDTO

import io.reactivex.Single

interface ApiPayment {

    @POST(PAYMENT_BIND)
    suspend fun bindPaymentMethod(
        @Body jsonObject: RequestBody
    ): BindPaymentMethodDTO

    /**
     * Retrofit writes each Boolean with toString, so every request carries both isDelivery=true or
     * false and isOrder=true or false.
     */
    @GET(PAYMENT_BINDING_LIST)
    suspend fun getListBindingsPaymentMethods(
        @Query(PARAM_PAYMENT_IS_DELIVERY) isDelivery: Boolean,
        @Query(PARAM_PAYMENT_IS_ORDER) isOrder: Boolean
    ): PaymentMethodResponseDTO

    @POST(PAYMENT_BINDING_CHECK)
    suspend fun verifyingAddingNewPaymentMethod(
        @Body jsonObject: RequestBody
    ): VerifyingAddingNewPaymentMethodDTO

    /**
     * The reply is a PaymentMethodResponseDTO, the same type that getListBindingsPaymentMethods
     * returns for the binding list.
     */
    @POST(PAYMENT_BINDING_REMOVE)
    suspend fun deleteBindingPayment(
        @Body jsonObject: RequestBody
    ): PaymentMethodResponseDTO

    @POST(PAYMENT_BINDING_ADD)
    suspend fun addBinding(
        @Body jsonObject: RequestBody
    ): PaymentBindingAddDTO

    @GET(PAYMENT_STATUS_CHECK)
    suspend fun getPaymentStatusCheck(@Query(PARAM_ORDER_ID) orderId: String): PayStatusInfoResponseDTO

    /**
     * With no return type the result is Unit: Retrofit discards the reply body and reports failure
     * only by throwing. The same holds for giftRemove and kglSet.
     */
    @POST(PAYMENT_GIFT_ADD)
    suspend fun giftAdd(@Body jsonObject: RequestBody)

    @POST(PAYMENT_GIFT_REMOVE)
    suspend fun giftRemove(@Body jsonObject: RequestBody)

    @POST(PAYMENT_KGL_SET)
    suspend fun kglSet(@Body jsonObject: RequestBody)

    @GET(PAYMENT_DETAILS_CARD)
    suspend fun paymentDetailsPaymentCard(
        @Query(PARAM_ORDER_ID) orderId: String
    ): PaymentDetailsResponseDTO

    @POST(PAYMENT_START)
    suspend fun paymentStart(@Body jsonObject: RequestBody): PaymentStartResponseDTO

    /**
     * Posts to the start path with link appended. This is a separate endpoint from paymentStart
     * and has its own response type.
     */
    @POST(PAYMENT_START_DONT_WORK_PAY_SERVICE)
    suspend fun paymentStartDontWorkPayService(
        @Body jsonObject: RequestBody
    ): PaymentStartDontWorkPayServiceResponseDTO

    /**
     * Unlike the other calls here this is not suspend; the result comes back wrapped in Single.
     */
    @GET(CHECK_PAYMENT)
    fun paymentCheck(@Query(PARAM_ORDER_ID) orderId: String): Single<CheckPaymentOrderDTO>

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment the base URL carries.
     */
    companion object {
        const val PAYMENT_GIFT_ADD = "/v4/payment/gift-card/add/"
        const val PAYMENT_GIFT_REMOVE = "/v4/payment/gift-card/remove/"
        const val PAYMENT_BINDING_ADD = "/v4/binding/add/"
        const val PAYMENT_BINDING_REMOVE = "/v4/binding/remove/"
        const val PAYMENT_BINDING_CHECK = "/v4/binding/check/"
        const val PAYMENT_BINDING_LIST = "/v4/binding/list/"
        const val PAYMENT_BIND = "/v4/payment/bind/"
        const val PAYMENT_STATUS_CHECK = "/v4/payment/status/check/"
        const val PAYMENT_KGL_SET = "/v4/payment/kgl/set/"
        const val PAYMENT_DETAILS_CARD = "/v4/order/payment/"
        const val PAYMENT_START = "/v4/order/pay/start/"
        const val PAYMENT_START_DONT_WORK_PAY_SERVICE = "/v4/order/pay/start/link/"
        const val CHECK_PAYMENT = "/v4/order/pay/check/"

        const val PARAM_ORDER_ID = "orderId"
        const val PARAM_GIFT_CARD_NUM = "giftCardNum"
        const val PARAM_APPLY_KGLS = "applyKgls"
        const val PARAM_BINDING_ID = "bindingId"
        const val PARAM_PAYMENT_BINDING_ORDER_ID = "bindOrderId"
        const val PARAM_PAYMENT_BINDING_REDIRECT = "redirectUri"
        const val PARAM_PAYMENT_BINDING_DEEPLINK = "deepLink"
        const val PARAM_PAYMENT_IS_ORDER = "isOrder"
        const val PARAM_PAYMENT_IS_DELIVERY = "isDelivery"
        const val PARAM_PAYMENT_ADD_PAYMENT_TYPE = "paymentType"
    }
}
