package ru.renrevo.app.ui.payment.details

import ru.renrevo.core.model.order.Certificates

sealed interface PaymentDetailsAction {

    /**
     * orderId may be null here, while PaymentDetailsStates keeps a non-null orderId that defaults
     * to empty.
     */
    data class InitialState(val orderId: String?) : PaymentDetailsAction

    data object OnClickPayButton : PaymentDetailsAction

    // клик по кнопке оплатить кгл
    data object OnClickWriteKgl : PaymentDetailsAction

    // клик по кнопке "добавить" гифт-карту
    data object OnClickAddGiftCard : PaymentDetailsAction

    // выбор подарочной гифт-карты
    data class OnClickSelectGiftCard(val giftCard: Certificates?) : PaymentDetailsAction

    data object PaymentStart : PaymentDetailsAction

    // обновить список способов оплаты
    data object OnUpdatePaymentList : PaymentDetailsAction

    data object OnRefresh : PaymentDetailsAction

}
