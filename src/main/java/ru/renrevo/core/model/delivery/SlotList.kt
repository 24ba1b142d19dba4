/*
 * Turns a mixed list of SlotItem entries and String headings into wheel labels and records which
 * label matches a chosen slot; entries of any other type are skipped.
 */
package ru.renrevo.core.model.delivery

import java.io.Serializable
import java.time.LocalDate

data class SlotList(
    val listSlots: List<Any>? = null,
    val slotName: MutableList<Pair<TypeItemWheelView, String>> = mutableListOf(),
    var selectedPosition: Int? = null

):Serializable {

    // Builds wheel entries from the slots and remembers the position of the selected slot
    fun fillSlotNames(selectedSlot: Int?, selectedDate: LocalDate?) {

        listSlots?.forEach {

            when (it) {
                is SlotItem -> {
                    slotName.add(Pair(TypeItemWheelView.BLACK_TEXT, it.name ?: ""))
                    // The first match wins, and a position set before the call is kept.
                    if(selectedPosition == null && selectedSlot != null)
                        // Dates are compared by day of year alone, and two null dates count as
                        // equal.
                        if(it.slotNum == selectedSlot && it.localDate?.dayOfYear == selectedDate?.dayOfYear)
                            // This is the index of the label just added: for a heading followed by
                            // this item, the position is 1.
                            selectedPosition = slotName.size - 1
                }
                is String    -> slotName.add(Pair(TypeItemWheelView.DIVIDER, "— $it —"))
            }
        }

    }
}
