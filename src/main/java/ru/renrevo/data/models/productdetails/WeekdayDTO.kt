/*
 * Lists the seven weekdays from the data layer and maps each one to the core Weekday by its name.
 */
package ru.renrevo.data.models.productdetails

import ru.renrevo.core.model.productdetails.Weekday

enum class WeekdayDTO {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}

fun WeekdayDTO.toWeekDay(): Weekday = Weekday.valueOf(name)
