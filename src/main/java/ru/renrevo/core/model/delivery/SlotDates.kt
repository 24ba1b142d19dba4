/*
 * Holds a start and end date, optional excluded days, mutable lists of wheel labels and of dates,
 * and a nullable selected position.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable
import java.time.LocalDate

data class SlotDates(
    val start           : LocalDate,
    val end             : LocalDate,
    val excludeDays     : List<ExcludeDays>?  =  null,
    val daysString      : MutableList<Pair<TypeItemWheelView, String>> = ArrayList(),
    val daysDate        : MutableList<LocalDate> = ArrayList(),
    var selectedPosition: Int? = null
):Serializable
