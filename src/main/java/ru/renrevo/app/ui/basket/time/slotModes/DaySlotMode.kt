/*
 * Serializable slot mode that adds a delivery flag and optional address and shop ids to the
 * inherited date.
 */
package ru.renrevo.app.ui.basket.time.slotModes

import java.io.Serializable
import java.time.LocalDate

class DaySlotMode(
    val isDelivery: Boolean,
    val addressId: Int?,
    val shopId: Int?,
    selectedDate: LocalDate?
) : BaseSlotMode(selectedDate), Serializable
