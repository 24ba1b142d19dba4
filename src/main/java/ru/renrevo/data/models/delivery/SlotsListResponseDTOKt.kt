/*
 * Maps the delivery slot DTOs to core models. The response maps to its container, and the
 * container maps to a SlotList, which flattens every day into one mixed list of date labels and
 * SlotItem values.
 */
@file:JvmName("SlotsListResponseDTOKt")

package ru.renrevo.data.models.delivery

import java.time.LocalDate
import java.time.LocalDateTime
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.core.model.delivery.SlotItem
import ru.renrevo.core.model.delivery.SlotList
import ru.renrevo.core.model.delivery.SlotsContainer
import ru.renrevo.core.model.delivery.SlotsListResponse

fun SlotItemDTO.toSlotItem(day: LocalDate?) = SlotItem(
    localDate = day,
    slotNum = slotNum,
    name = name,
    isExpress = isExpress
)

/**
 * Example: day A with 2 slots and day B with 1 slot give [A1, A2, label(B), B1]. A day with null
 * listSlots adds only its label, or nothing when it is first. Labels depend on the current time.
 */
fun List<SlotListDTO>.toSlotList() = SlotList(
    listSlots = this.flatMapIndexed { i, item ->
        mutableListOf<Any>().apply {
            // Every day but the first is preceded by its formatted date
            if (i != 0) add(
                item.day.formatRelativeDate(true, LocalDateTime.now())
            )
            item.listSlots?.let { addAll(it.map { it.toSlotItem(item.day) }) }
        }
    }
)

fun SlotsListResponseDTO.toSlotListResponse() = SlotsListResponse(
    response = response.toSlotsContainer()
)

fun SlotsListContainerDTO.toSlotsContainer() = SlotsContainer(
    slotList = list.toSlotList()
)
