/*
 * Implements PaymentApi on top of two network services: ApiPayment for order payment, saved
 * payment methods and gift cards, and ApiSbp for the SBP bank list. Each suspend method first
 * registers a failure handler on the given ErrorCallback that logs the error with the endpoint
 * path, and sometimes the orderId. It then calls the API and converts the response into a core
 * model with the toX mapping functions. paymentCheck is the only non-suspend method: it returns a
 * reactive stream whose errors are logged and then replaced by the error handler's result. The
 * class keeps no state beyond its injected dependencies.
 */
package ru.renrevo.data.repository

import app.api.PaymentApi
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import javax.inject.Inject
import javax.inject.Singleton
import ru.renrevo.core.model.payment.PayStatusInfo
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentDetails
import ru.renrevo.core.model.payment.PaymentStartDontWorkPayServiceResponse
import ru.renrevo.core.model.payment.PaymentStartResponse
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes
import ru.renrevo.core.model.payment.SbpBank
import ru.renrevo.data.models.payment.toCheckPaymentOrder
import ru.renrevo.data.models.payment.toPayStatusInfo
import ru.renrevo.data.models.payment.toPaymentBindingAdd
import ru.renrevo.data.models.payment.toPaymentDetails
import ru.renrevo.data.models.payment.toPaymentStartDontWorkPayServiceResponse
import ru.renrevo.data.models.payment.toPaymentStartResponse
import ru.renrevo.data.models.payment.toPaymentTypeDTO
import ru.renrevo.data.models.payment.toPaymentTypes
import ru.renrevo.data.models.payment.toSbpBankResponse
import ru.renrevo.data.network.api.ApiPayment
import ru.renrevo.data.network.api.ApiSbp

/**
 * The injector creates one shared instance per component.
 */
@Singleton
class PaymentRepository @Inject constructor(
  private val apiPayment: ApiPayment,
  private val apiSbp: ApiSbp,
  private val errorNetworkHandler: ErrorHandler
) : PaymentApi{

  /**
   * Subscribers receive the mapped order check result, or on failure whatever
   * errorNetworkHandler.toSingle produces rather than the raw error.
   */
  override fun paymentCheck(orderId: String) = apiPayment.paymentCheck(
      orderId
    ).map { it.toCheckPaymentOrder() }
      .onErrorResumeNext { error ->
        // report the failure, then continue with the handler's error result
        errorNetworkHandler.logRequestError(error, "/v4/order/pay/check/", listOf("orderId" to orderId))
        errorNetworkHandler.toSingle(error)
      }

  override suspend fun startOnlinePayment(
    orderId: String,
    callback: ErrorCallback
  ): PaymentStartResponse {
    // The logging handler is registered before the request, so it is in place whatever the
    // request's outcome.
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/order/pay/start/", listOf("orderId" to orderId))
    }
    // The orderId is sent as a number; a non-numeric id such as "A12" gives a null value in the
    // body instead of throwing.
    return apiPayment.paymentStart(
      createJsonBody("orderId" to orderId.toLongOrNull())
    ).toPaymentStartResponse()
  }

  override suspend fun startPaymentDontWork(
    orderId: String,
    callback: ErrorCallback
  ): PaymentStartDontWorkPayServiceResponse? {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/order/pay/start/link/", listOf("orderId" to orderId))
    }
    // Same body as startOnlinePayment, sent to the link endpoint; the mapped response may be null.
    return apiPayment.paymentStartDontWorkPayService(
      createJsonBody("orderId" to orderId.toLongOrNull())
    ).toPaymentStartDontWorkPayServiceResponse()
  }

  override suspend fun loadAllowedPaymentTypes(
    callback: ErrorCallback,
    isDelivery: Boolean,
    isOrder: Boolean
  ): PaymentTypes? {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/binding/list/")
    }
    // The two flags are passed straight through; only the paymentTypes part of the response is
    // mapped and returned.
    return apiPayment.getListBindingsPaymentMethods(
      isDelivery, isOrder
    ).paymentTypes.toPaymentTypes()
  }

  override suspend fun loadPayStatus(
    callback: ErrorCallback,
    orderId: String
  ): PayStatusInfo? {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/order/pay/check/")
    }
    // Failures are logged under the same path as paymentCheck, without the orderId.
    return apiPayment.getPaymentStatusCheck(
      orderId
    ).payStatusInfo.toPayStatusInfo()
  }

  override suspend fun loadPaymentTypes(
    callback: ErrorCallback,
    bindingId: String
  ): PaymentTypes {
    // This request deletes the binding with this bindingId; the returned list is the paymentTypes
    // part of the delete response.
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/binding/remove/")
    }
    return apiPayment.deleteBindingPayment(
      createJsonBody("bindingId" to bindingId)
    ).paymentTypes.toPaymentTypes()
  }

  override suspend fun addBinding(
    callback: ErrorCallback,
    paymentType: PaymentType
  ): PaymentBindingAdd {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/binding/add/")
    }
    // The takeIf calls give redirectUri a value only for SBP_BIND and deepLink a value only for
    // SBER_PAY; for any other type both are null.
    return apiPayment.addBinding(
      createJsonBody(
        "paymentType" to paymentType.toPaymentTypeDTO(),
        "redirectUri" to "/app/".takeIf { paymentType == PaymentType.SBP_BIND },
        "deepLink" to "".takeIf { paymentType == PaymentType.SBER_PAY },
      )
    ).toPaymentBindingAdd()
  }

  override suspend fun checkBindingAdded(
    callback: ErrorCallback,
    paymentType: PaymentType,
    bindOrderId: String
  ): Boolean {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/binding/check/")
    }
    // A missing isBindingSuccess in the response counts as a failed binding.
    return apiPayment.verifyingAddingNewPaymentMethod(
      createJsonBody(
        "paymentType" to paymentType.toPaymentTypeDTO(),
        "bindOrderId" to bindOrderId,
      )
    ).isBindingSuccess ?: false
  }

  override suspend fun loadPaymentDetails(
    orderId: String,
    callback: ErrorCallback,
  ): PaymentDetails? {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/order/payment/", listOf("orderId" to orderId))
    }
    return apiPayment.paymentDetailsPaymentCard(
      orderId
    ).paymentDetails.toPaymentDetails()
  }

  override suspend fun loadSbpBanks(callback: ErrorCallback): List<SbpBank>? {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/proxyapp/c2bmembers.json")
    }
    // The bank list comes from the separate SBP service; it is null when the mapped response has
    // no list.
    return apiSbp.getSbpBanks().toSbpBankResponse().bankList
  }

  override suspend fun startPayment(callback: ErrorCallback, orderId: String, applyKgls: Boolean) {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/payment/kgl/set/")
    }
    // The response is discarded, so the only failure signal is an exception. Unlike the start
    // calls, orderId is sent here as a string.
    apiPayment.kglSet(
      createJsonBody(
        "orderId" to orderId,
        "applyKgls" to applyKgls,
      )
    )
  }

  override suspend fun applyGiftCard(callback: ErrorCallback, orderId: String, giftCardNum: String) {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/payment/gift-card/add/")
    }
    // Same body shape as removeGiftCard; the result is ignored.
    apiPayment.giftAdd(
      createJsonBody(
        "orderId" to orderId,
        "giftCardNum" to giftCardNum,
      )
    )
  }

  override suspend fun removeGiftCard(callback: ErrorCallback, orderId: String, giftCardNum: String) {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/payment/gift-card/remove/")
    }
    // Mirrors applyGiftCard on the remove endpoint.
    apiPayment.giftRemove(
      createJsonBody(
        "orderId" to orderId,
        "giftCardNum" to giftCardNum,
      )
    )
  }

  override suspend fun checkPayment(
    callback: ErrorCallback,
    bindingId: String,
    orderId: String
  ): Boolean {
    callback?.setOnFailure { fail ->
      errorNetworkHandler.logRequestError(fail, "/v4/payment/bind/")
    }
    // Links a saved binding to the order, with orderId converted to Long as in startOnlinePayment;
    // a null success value gives false.
    return apiPayment.bindPaymentMethod(
      createJsonBody(
        "bindingId" to bindingId,
        "orderId" to orderId.toLongOrNull()
      )
    ).success ?: false
  }

}
