package spay.sdk.ui

/**
 * Событие - показ экрана заказа
 */
data class ShowOrderScreenEvent(val mode: PaymentState,  val dropSelectedCardForBnpl: Boolean) : ScreenEvent()
