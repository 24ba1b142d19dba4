/*
 * Defines the fixed set of outcomes a payment or account-binding flow can display. Each case
 * carries a default title, description, optional icon and optional button text, plus a loading
 * flag. WaitingBank is the only case with no icon or button and the only one that reports loading.
 * Every other case supplies both an icon and a button.
 */
package ru.renrevo.app.ui.payment.components.paymenthandler

import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentIcons

sealed interface PaymentStatus {
    val title: String
    val description: String
    /**
     * Nullable so a status can show no icon; every subtype except WaitingBank overrides it as a
     * non-null Int.
     */
    val icon: Int?
    val button: String?
    val isLoading: Boolean
        get() = false

    data class SuccessPayOrder(
        override val title: String = "Оплата прошла",
        override val description: String = "Можно закрыть это окно",
        override val icon: Int = PaymentIcons.successIcon,
        override val button: String = "Закрыть",
    ) : PaymentStatus

    /**
     * Matches ErrorBinding in description, icon and button; the two differ only in title, as
     * SuccessPayOrder and SuccessBinding do.
     */
    data class ErrorPayOrder(
        override val title: String = "Ошибка оплаты",
        override val description: String = "Вернитесь назад и попробуйте ещё раз",
        override val icon: Int = PaymentIcons.errorIcon,
        override val button: String = "Назад",
    ) : PaymentStatus

    /**
     * Every field has a default, so all no-argument instances compare equal under data class
     * equality; this is the status PaymentHandlerState starts with.
     */
    data class WaitingBank(
        override val title: String = "Ожидаем ответ от банка",
        override val description: String = "Возможно, на это потребуется время",
        override val icon: Int? = null,
        override val button: String? = null,
        override val isLoading: Boolean = true,
    ) : PaymentStatus

    data class SuccessBinding(
        override val title: String = "Счёт успешно добавлен",
        override val description: String = "Можно закрыть это окно",
        override val icon: Int = PaymentIcons.successIcon,
        override val button: String = "Закрыть",
    ) : PaymentStatus

    data class ErrorBinding(
        override val title: String = "Ошибка во время добавления счета",
        override val description: String = "Вернитесь назад и попробуйте ещё раз",
        override val icon: Int = PaymentIcons.errorIcon,
        override val button: String = "Назад",
    ) : PaymentStatus

    /**
     * Has its own network error icon but the same button text as the success cases.
     */
    data class NetworkError(
        override val title: String = "Не удалось получить данные",
        override val description: String = "Возможно, имеются проблемы с подключением к интернету",
        override val icon: Int = PaymentIcons.networkErrorIcon,
        override val button: String = "Закрыть",
    ) : PaymentStatus
}
