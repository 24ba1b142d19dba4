/*
 * Serializable slot mode whose fields all default to null, so callers set only what applies:
 * delivery flag, address or shop id, order id, date and selected slot.
 */
package ru.renrevo.app.ui.basket.time.slotModes

import java.io.Serializable
import java.time.LocalDate

class TimeDeliverySlotMode(
    val isDelivery: Boolean? = null,
    val addressId: Int? = null,
    val shopId: Int? = null,
    val userTt: Boolean? = null,
    val orderId: String? = null,
    selectedDate: LocalDate? = null,
    val selectedSlot: Int? = null
) : BaseSlotMode(selectedDate), Serializable
