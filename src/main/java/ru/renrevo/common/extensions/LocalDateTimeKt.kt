/*
 * Converts local date-times to epoch milliseconds in the device's default time zone; plusHours
 * adds wall-clock hours before converting.
 */
package ru.renrevo.common.extensions

import java.time.LocalDateTime
import java.time.ZoneId

fun LocalDateTime.plusHoursToEpochMillis(hours: Long): Long {
    return plusHours(hours)
        .atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}

fun LocalDateTime.toEpochMillis(): Long {
    return atZone(ZoneId.systemDefault())
        .toInstant()
        .toEpochMilli()
}
