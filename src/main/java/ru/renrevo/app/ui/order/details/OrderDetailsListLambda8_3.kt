/*
 * Holds a four-argument callback with an optional LocalDate that does nothing.
 */
package ru.renrevo.app.ui.order.details

import java.time.LocalDate

internal object OrderDetailsListLambda8_3 {
    val onDateChanged: (String, String, LocalDate?, List<String>) -> Unit =  { _, _, _, _ -> }
}
