/*
 * Builds three wheels side by side whose positions are held in remembered day, month and year
 * state, all routed through the shared change lambda. The day wheel always lists 1 to 31, and when
 * the stored day exceeds the current month's length it passes an active LastAvailable pointing at
 * the last valid row. Reported dates clamp the day, while the stored day keeps the raw wheel value
 * until it is scrolled.
 */
package ru.renrevo.app.widgets.wheelpicker.component.wheeldatepicker

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import ru.renrevo.app.widgets.wheelpicker.component.wheelpicker.WheelTextPicker
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.SideColumn

/**
 * Day, month and year wheels, opening on SelectDate; the years run from onMinDate's to onMaxDate's.
 * A day past the end of the chosen month goes back to the month's last day. Every change reports
 * the whole date through onDateChanged.
 */
@Composable
fun WheelDatePicker(
    SelectDate: LocalDate,
    onMinDate: LocalDate,
    onMaxDate: LocalDate,
    onDateChanged: (LocalDate) -> Unit,
) {
    // remember has no key, so a later SelectDate does not reset the wheels once composed.
    var day by remember { mutableStateOf(SelectDate.dayOfMonth) }
    var month by remember { mutableStateOf(SelectDate.monthValue) }
    var year by remember { mutableStateOf(SelectDate.year) }
    // The range is inclusive; for example, 2020..2025 gives six entries at indices 0 to 5.
    val years = (onMinDate.year..onMaxDate.year).toList()
    val daysInMonth = YearMonth.of(year, month).lengthOfMonth()
    // Example: day 31 with month 4 stores 31 but reports April 30, because the day is clamped by
    // minOf to lengthOfMonth.
    val change = { d: Int, m: Int, y: Int ->
        day = d; month = m; year = y
        onDateChanged(LocalDate.of(y, m, minOf(d, YearMonth.of(y, m).lengthOfMonth())))
    }
    Row {
        // With day 31 in April, daysInMonth is 30, which gives LastAvailable(29, true), the row
        // showing 30.
        WheelTextPicker(
            startIndex = day - 1,
            items = (1..31).map { it.toString() },
            rowCount = 5,
            columnCount = 3,
            side = SideColumn.LEFT,
            lastAvailable = LastAvailable(daysInMonth - 1, day > daysInMonth),
            onSelectionChanged = { change(it + 1, month, year) },
        )
        // Names come from the default locale in standalone full form, and the wheel index plus 1
        // is the month value.
        WheelTextPicker(
            startIndex = month - 1,
            items = Month.values().map { it.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) },
            rowCount = 5,
            columnCount = 3,
            onSelectionChanged = { change(day, it + 1, year) },
        )
        // A SelectDate year outside the range starts at the nearest end, and years[it] maps the
        // index back to a year.
        WheelTextPicker(
            startIndex = (year - onMinDate.year).coerceIn(0, years.lastIndex),
            items = years.map { it.toString() },
            rowCount = 5,
            columnCount = 3,
            side = SideColumn.RIGHT,
            onSelectionChanged = { change(day, month, years[it]) },
        )
    }
}
