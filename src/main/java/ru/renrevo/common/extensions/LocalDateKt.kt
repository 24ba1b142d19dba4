/*
 * Checks whether a date is today or tomorrow relative to an optional reference time, and formats
 * dates in the Moscow zone with the shared DateTimeFormats patterns.
 */
package ru.renrevo.common.extensions

import datetime.DateTimeFormats
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

fun LocalDate.isToday(dateNow: LocalDateTime?): Boolean {
    // A null dateNow falls back to the device clock; only the date part of dateNow counts, so any
    // time on the same date matches.
    val now = dateNow?.toLocalDate() ?: LocalDate.now()
    return this.isEqual(now)
}

fun LocalDate.isTomorrow(dateNow: LocalDateTime?): Boolean {
    val tomorrow = dateNow?.plusDays(1)?.toLocalDate() ?: LocalDate.now().plusDays(1)
    return this.isEqual(tomorrow)
}

fun LocalDate.formatMoscowDate(): String {
    return ZonedDateTime
        .of(LocalDateTime.of(this, LocalTime.MIDNIGHT), ZoneId.of("Europe/Moscow"))
        .format(DateTimeFormats.SERVER_RESPONSE())
}

fun LocalDateTime.formatMoscowDateTime(): String {
    return atZone(ZoneId.of("Europe/Moscow")).format(DateTimeFormats.SERVER_RESPONSE())
}

fun LocalDate.formatRelativeDate(
    capitals: Boolean,
    dateNow: LocalDateTime?
): String {
    return when {
        this.isToday(dateNow) -> if (capitals) "Сегодня" else "сегодня"
        this.isTomorrow(dateNow) -> if (capitals) "Завтра" else "завтра"
        else -> this.format(DateTimeFormats.DATE())
    }
}
