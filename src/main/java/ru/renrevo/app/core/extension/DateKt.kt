/*
 * Date comparison helpers.
 */
package ru.renrevo.app.core.extension

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun Date.diffIn(to: Date, timeUnit: TimeUnit): Long {
    // abs makes the order of the two dates irrelevant. convert truncates, so 90 minutes asked for
    // in HOURS gives 1.
    val diffInMillis = abs(time - to.time)
    return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS)
}

fun Date.isSameDay(other: Date?): Boolean {
    if (other == null) return false

    // Year, month and day are compared in the default time zone, so the result can differ between
    // zones.
    val cal1 = Calendar.getInstance()
    cal1.setTime(other)

    val cal2 = Calendar.getInstance()
    cal2.setTime(this)

    return (
        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
            cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
        )
}
