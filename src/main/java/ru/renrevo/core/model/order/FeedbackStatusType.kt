package ru.renrevo.core.model.order

/**
 * Use value, not ordinal, for the numeric code: NEW has ordinal 0 but value 1.
 */
enum class FeedbackStatusType(val value: Int) {
    /**
     * Новая заявка "Новая"
     */
    NEW(1),

    /**
     * Новая заявка "Отложена"
     */
    POSTPONED(2),

    /**
     * Новая заявка "Закрыта"
     */
    CLOSED(3),

    /**
     * Новая заявка "Недозвон"
     */
    MISSED_CALL(4),

    /**
     * Новая заявка "Отменена пользователем"
     */
    CANCELED_BY_USER(5)
}
