package ru.renrevo.core.model.delivery

import java.io.Serializable

/**
 * The delivery time slots of the days offered, as the wheel picker lists them.
 */
data class SlotsContainer(
    val slotList: SlotList?
) : Serializable
