/*
 * Declares payment operations. Every suspend member takes a non-null ErrorCallback, while
 * paymentCheck alone returns an RxJava Single and takes no callback. The calls cover payment
 * details and status, starting payments, payment types and bindings, SBP banks and gift cards. The
 * position of the callback differs between members, so the argument order must be checked at each
 * call site.
 */
package app.api

import ru.renrevo.core.model.payment.CheckPaymentOrder
import ru.renrevo.core.model.payment.PayStatusInfo
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentDetails
import ru.renrevo.core.model.payment.PaymentStartDontWorkPayServiceResponse
import ru.renrevo.core.model.payment.PaymentStartResponse
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes
import ru.renrevo.core.model.payment.SbpBank
import app.callback.ErrorCallback
import io.reactivex.Single

interface PaymentApi {
    /**
     * Here the callback follows orderId, while loadPayStatus and most others take it first.
     */
    suspend fun loadPaymentDetails(orderId: String, callback: ErrorCallback): PaymentDetails?
    fun paymentCheck(orderId: String): Single<CheckPaymentOrder>
    suspend fun loadPayStatus(callback: ErrorCallback, orderId: String): PayStatusInfo?
    suspend fun startPayment(callback: ErrorCallback, orderId: String, applyKgls: Boolean)

    suspend fun loadPaymentTypes(callback: ErrorCallback, bindingId: String): PaymentTypes
    /**
     * The nullable list means callers must handle null as well as an empty list.
     */
    suspend fun loadSbpBanks(callback: ErrorCallback): List<SbpBank>?
    suspend fun checkPayment(callback: ErrorCallback, bindingId: String, orderId: String): Boolean
    suspend fun checkBindingAdded(callback: ErrorCallback, paymentType: PaymentType, bindOrderId: String): Boolean
    suspend fun applyGiftCard(callback: ErrorCallback, orderId: String, giftCardNum: String)
    suspend fun removeGiftCard(callback: ErrorCallback, orderId: String, giftCardNum: String)
    suspend fun addBinding(callback: ErrorCallback, paymentType: PaymentType): PaymentBindingAdd
    suspend fun startOnlinePayment(orderId: String, callback: ErrorCallback): PaymentStartResponse
    /**
     * Both flags are required and the result is nullable, unlike loadPaymentTypes, which returns
     * non-null PaymentTypes.
     */
    suspend fun loadAllowedPaymentTypes(
        callback: ErrorCallback,
        isDelivery: Boolean,
        isOrder: Boolean
    ): PaymentTypes?

    suspend fun startPaymentDontWork(orderId: String, callback: ErrorCallback): PaymentStartDontWorkPayServiceResponse?
}
