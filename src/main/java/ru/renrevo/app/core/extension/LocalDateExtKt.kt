package ru.renrevo.app.core.extension

import android.content.Context
import app.res.AppResources
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.extensions.isToday
import ru.renrevo.common.extensions.isTomorrow
import java.time.LocalDate
import java.time.LocalDateTime

fun LocalDate.formatDate() = this.format(DateFormatter.longDateFormatter)

fun LocalDate.isTomorrowAfter1420(dateNow: LocalDateTime): Boolean {
    // True only from 14:20 to 14:59 of the day before this date, e.g. 14:25 gives true, 15:05
    // gives false.
    return isTomorrow(dateNow) && dateNow.hour < 15 && dateNow.hour >= 14 && dateNow.minute >= 20
}

fun LocalDate.isTomorrowAfter1430(dateNow: LocalDateTime): Boolean {
    // Same window but starting at 14:30: 14:29 gives false, 14:30 true, 15:00 false.
    return isTomorrow(dateNow) && dateNow.hour < 15 && dateNow.hour >= 14 && dateNow.minute >= 30
}

fun LocalDate.isTodayOrTomorrowAfter15(dateNow: LocalDateTime?): Boolean {
    // A null dateNow falls back to the current system hour for the 15:00 check.
    return isToday(dateNow) || (isTomorrow(dateNow) && (dateNow?.hour ?: LocalDateTime.now().hour) >= 15)
}

fun LocalDate.isSameDay(dateNow: LocalDateTime?): Boolean {
    // A null dateNow compares against today from the system clock.
    return this.isEqual(dateNow?.toLocalDate() ?: LocalDate.now())
}

fun LocalDate.isTomorrowDate(dateNow: LocalDateTime?): Boolean {
    // A null dateNow compares against tomorrow from the system clock.
    return this.isEqual(dateNow?.plusDays(1)?.toLocalDate() ?: LocalDate.now().plusDays(1))
}

/**
 * Human readable terms for [LocalDate]
 * @param context application context
 * @param capitals first letter is capital
 * @param dateNow current date and time, or null
 * @return "today" | "tomorrow" | formatted date
 */
fun LocalDate.formatRelativeDateLocalized(context: Context, capitals: Boolean, dateNow: LocalDateTime?): String {
    return when {
        // Any date other than today or tomorrow, past ones included, goes to the short formatter.
        isToday(dateNow) -> context.getString(if (capitals) AppResources.core_today_capital else AppResources.core_today_lower)
        isTomorrow(dateNow) -> context.getString(if (capitals) AppResources.core_tomorrow_capital else AppResources.core_tomorrow_lower)
        else -> format(DateFormatter.shortDateFormatter)
    }
}

/**
 * Human readable terms for [LocalDate]
 * @param capitals first letter is capital, default: false
 * @param dateNow current date and time, or null
 * @return "today" | "tomorrow" | formatted date
 */
fun LocalDate.formatRelativeDateText(capitals: Boolean = false, dateNow: LocalDateTime?): String {
    return when {
        isToday(dateNow) -> if (capitals) "Сегодня" else "сегодня"
        isTomorrow(dateNow) -> if (capitals) "Завтра" else "завтра"
        else -> format(DateFormatter.shortDateFormatter)
    }
}

/**
 * Human readable terms for [java.time.LocalDateTime]
 * @param capitals first letter is capital, default: false
 * @param dateNow optional, current date and time, default: null
 * @return "today" | "tomorrow" | formatted date
 */
fun LocalDateTime.formatRelativeDateTimeText(capitals: Boolean = false, dateNow: LocalDateTime? = null): String {
    return when {
        toLocalDate().isToday(dateNow) -> if (capitals) "Сегодня" else "сегодня"
        toLocalDate().isTomorrow(dateNow) -> if (capitals) "Завтра" else "завтра"
        else -> toLocalDate().format(DateFormatter.shortDateFormatter)
    }
}
