/*
 * Flow collector that hands each emitted date-time straight to the view model's updateDateTime,
 * suspending only as that call does.
 */
package ru.renrevo.app.ui.delivery.dialog

import java.time.LocalDateTime
import kotlinx.coroutines.flow.FlowCollector

class DateTimeCollector(private val model: SelectMethodViewModel) : FlowCollector<LocalDateTime> {
    override suspend fun emit(time: LocalDateTime) {
        model.updateDateTime(time)
    }
}
