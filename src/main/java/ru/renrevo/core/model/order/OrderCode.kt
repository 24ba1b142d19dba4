package ru.renrevo.core.model.order

/**
 * There are no explicit codes here, so renaming or reordering constants changes their name and
 * ordinal.
 */
enum class OrderCode {
    /**
     * Новый заказ. Ждёт оплату.
     */
    NEED_PAY,

    /**
     * Новый заказ. Собран.
     */
    READY,

    /**
     * Новый заказ. Оплачен.
     */
    PLACED,

    /**
     * Заказ частично отгружен, собирается к отгрузке.
     */
    PARTIAL,

    /**
     * Заказ отгружен и/или полностью оплачен.
     */
    FINISHED,

    /**
     * Заказ полностью отменён.
     */
    CANCELED,

    CANCELED_BY_USER,

    ACCEPTED,

    TRANSFER_COURIER,

    TRANSFER_TO_SHOP,

    PREPARING,

    DELIVERED
}
