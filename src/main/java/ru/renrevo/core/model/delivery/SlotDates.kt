package ru.renrevo.core.model.delivery

import java.io.Serializable
import java.time.LocalDate

/**
 * Each instance gets its own empty lists; selectedPosition stays null until set.
 */
data class SlotDates(
    val start           : LocalDate,
    val end             : LocalDate,
    val excludeDays     : List<ExcludeDays>?  =  null,
    val daysString      : List<Pair<TypeItemWheelView, String>> = ArrayList(),
    val daysDate        : List<LocalDate> = ArrayList(),
    var selectedPosition: Int? = null
):Serializable
