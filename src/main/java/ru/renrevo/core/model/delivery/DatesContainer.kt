/*
 * Pairs a required SlotDates with an optional ttWorkTime string.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable

data class DatesContainer(

    val dates : SlotDates,
    val ttWorkTime: String?
):Serializable
