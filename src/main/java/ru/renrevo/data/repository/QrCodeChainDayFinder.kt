/*
 * Picks today's key from a list of keys and passes the paired failure through unchanged.
 */
package ru.renrevo.data.repository

import java.util.Calendar
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.qrkey.QrCodeKey

internal class QrCodeChainDayFinder(
    private val calendar: Calendar
) : (Pair<List<QrCodeKey>, Failure?>) -> Pair<QrCodeKey?, Failure?> {
    override fun invoke(it: Pair<List<QrCodeKey>, Failure?>): Pair<QrCodeKey?, Failure?> {
        val (keys, failure) = it
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // With the calendar on the 14th and keys for days 13, 14 and 14, the first 14 wins; no
        // match gives null.
        return keys.firstOrNull { key -> key.day == currentDay } to failure
    }
}
