/*
 * Maps the delivery slot DTOs onto the core domain models, one extension call per nesting level. A
 * null excludeDays list stays null; otherwise each element is converted.
 */
@file:JvmName("SlotsDatesResponseDTOKt")

package ru.renrevo.data.models.delivery

import ru.renrevo.core.model.delivery.DatesContainer
import ru.renrevo.core.model.delivery.ExcludeDays
import ru.renrevo.core.model.delivery.SlotDates
import ru.renrevo.core.model.delivery.SlotsDatesResponse

fun SlotsDatesResponseDTO.toSlotsDatesResponse() = SlotsDatesResponse(response.toDatesContainer())

fun DatesContainerDTO.toDatesContainer() = DatesContainer(dates.toSlotDates(), ttWorkTime)

fun SlotDatesDTO.toSlotDates() = SlotDates(start, end, excludeDays?.map { it.toExcludeDays() })

fun ExcludeDaysDTO.toExcludeDays() = ExcludeDays(day, delivery, pickup)
