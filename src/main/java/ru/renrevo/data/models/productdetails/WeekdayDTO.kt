package ru.renrevo.data.models.productdetails

/**
 * Ordinals run from 0 for MONDAY to 6 for SUNDAY, so reordering the constants changes them.
 */
enum class WeekdayDTO {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
