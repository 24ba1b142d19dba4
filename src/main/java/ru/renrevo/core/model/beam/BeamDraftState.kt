/*
 * A flat, serializable snapshot of a beam draft: slot counts, products, end date, and status and
 * display flags; every field but brand has a default.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand

/**
 * Here isExpired, isAvailable and isFull are stored values set by whoever builds the state, unlike
 * Beam, which works them out from endDate.
 */
data class BeamDraftState(
    val maxItems: Int = 0,
    val filledItems: Int = 0,
    val beamProducts: List<Product> = listOf(),
    val endDate: Date? = null,
    val isExpired: Boolean = false,
    val isAvailable: Boolean = false,
    val isFull: Boolean = false,
    val canEditPartially: Boolean = false,
    val canEditFully: Boolean = false,
    val showEditMenu: Boolean = false,
    val showBtnSave: Boolean = false,
    val beamFullyFormed: Boolean = false,
    val brand: Brand,
    val visibleSaveConfigLuch: Boolean? = false,
    val visibleEditButton: Boolean? = false
) : Serializable
