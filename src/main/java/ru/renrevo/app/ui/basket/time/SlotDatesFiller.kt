package ru.renrevo.app.ui.basket.time

import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.core.model.delivery.SlotDates
import ru.renrevo.core.model.delivery.TypeItemWheelView
import java.time.LocalDate
import java.time.LocalDateTime

// Adds each day from start up to (not including) end, skipping days excluded for the chosen mode
fun SlotDates.fillDates(isDelivery: Boolean, selectedDate: LocalDate?, dateNow: LocalDateTime) {
    var tmpDate = start
    // Only the date part is compared here. The end date itself is never added.
    while (tmpDate.toEpochDay() != end.toEpochDay()) {
        val isExclude = excludeDays?.any { day ->
            tmpDate.toEpochDay() == day.day.toEpochDay() && if (isDelivery) day.delivery else day.pickup
        } == true

        if (!isExclude) {
            daysString.add(TypeItemWheelView.BLACK_TEXT to tmpDate.formatRelativeDate(true, dateNow))
            daysDate.add(tmpDate)
        }

        // Only the first match sets the position, and a position that was already set is kept.
        if (selectedDate != null && selectedPosition == null && selectedDate.toEpochDay() == tmpDate.toEpochDay()) {
            // This is an index into daysString. For example, the third added day gives 2.
            selectedPosition = daysString.size - 1
        }
        tmpDate = tmpDate.plusDays(1)
    }
}
