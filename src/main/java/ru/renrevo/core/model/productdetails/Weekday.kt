/*
 * Lists the seven weekdays, Monday first and Sunday last, each carrying a short display label.
 */
package ru.renrevo.core.model.productdetails

/**
 * День недели.
 */
enum class Weekday(val label: String) {
    MONDAY("Пн"),

    TUESDAY("Вт"),

    WEDNESDAY("Ср"),

    THURSDAY("Чт"),

    FRIDAY("Пт"),

    SATURDAY("Сб"),

    SUNDAY("Вс")
}
