package ru.renrevo.core.model.productdetails

/**
 * День недели.
 */
enum class Weekday {
    /**
     * Declaration order fixes ordinals: MONDAY is 0 and SUNDAY is 6.
     */
    MONDAY,

    TUESDAY,

    WEDNESDAY,

    THURSDAY,

    FRIDAY,

    SATURDAY,

    SUNDAY
}
