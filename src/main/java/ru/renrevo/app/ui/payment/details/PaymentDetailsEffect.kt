package ru.renrevo.app.ui.payment.details

import ru.renrevo.core.model.payment.PaymentStartDontWorkPayServiceResponse
import ru.renrevo.core.model.user.User

/**
 * One-shot commands for the screen, kept apart from the persistent PaymentDetailsStates.
 */
sealed interface PaymentDetailsEffect {

    // запустить проверку статуса оплаты через payService
    data class CheckPaymentWorkPayService(
        val interval: Int?,
        val orderId: String
    ) : PaymentDetailsEffect

    // открыть добавление гифт-карты
    data object OpenAddGiftCardModal : PaymentDetailsEffect

    /**
     * Carries the start response together with whether the order is a delivery.
     */
    data class StartDontWorkPayService(
        val response: PaymentStartDontWorkPayServiceResponse,
        val isDelivery: Boolean
    ) : PaymentDetailsEffect

    // открыть диалог для ввода email
    data class OpenEmailDialog(val user: User) : PaymentDetailsEffect

}
