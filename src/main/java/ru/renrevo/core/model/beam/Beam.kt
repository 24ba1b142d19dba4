/*
 * Holds a beam's slot counts, end date, visibility flags and products, and works out from them
 * whether it is expired, available or full.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.product.Product

data class Beam(
    val slots: BeamSlots,
    val endDate: Date?,
    val visibleSaveConfigLuch: Boolean?,
    val visibleEditButton: Boolean?,
    val products: List<Product>,
) : Serializable {
    /**
     * Each read compares against the current time, so the result can change between reads; a null
     * end date counts as expired.
     */
    val isExpired: Boolean get() {
        val currentDate = Date()
        return endDate == null || endDate.before(currentDate)
    }

    /**
     * A null end date means not available.
     */
    val isAvailable: Boolean get() {
        val currentDate = Date()
        return endDate != null && endDate.after(currentDate) && slots.filled < slots.max
    }

    /**
     * Checks exact equality, so a filled count above max is neither full nor available.
     */
    val isFull: Boolean get() {
        return slots.filled == slots.max
    }
}
