/*
 * Serializable product record that bundles pricing, packaging, promotion, style and remains data.
 * Only inFavorites, inBeam and beamCanEdit are var, so those three flags can change after
 * construction while every other field stays fixed.
 */
package ru.renrevo.core.model.product

import java.io.Serializable
import ru.renrevo.core.model.ssg.SsgPrice

data class Product(
    val id: String,
    val name: String,
    val nsiCode: String? = null,
    val isHit: Boolean,
    val isNew: Boolean,
    val isAlco: Boolean?,
    val barcode: List<String>? = emptyList(),
    val photosResized: List<Map<Int, String>> = emptyList(),
    val dataPrice: DataPrice? = null,
    val rating: Double = 0.0,
    val isAvailable: Boolean = false,
    var inFavorites: Boolean = false,
    var inBeam: Boolean = false,
    var beamCanEdit: Boolean = false,
    val slicing: Boolean = false,
    val actions: List<Action>?,
    val active: Boolean,
    val infoStyle: InfoStyle?,
    val dataPack: DataPack?,
    val luchProject: Int? = null,
    val buttonInfo: ButtonInfo? = null,
    val ssgPrice: SsgPrice? = null,
    val vintage: Int? = null,
    val dateRemains: DateRemains?
) : Serializable {
    /**
     * Picks a multiplier from dateRemains.inputType: 1.0 for ITEM_BASED, 0.1 for WEIGHT_BASED, or
     * avgWeight for ITEM_WEIGHT_BASED. It falls back to 0.0 when avgWeight is null, when
     * dateRemains is null, or when the type matches none of these.
     */
    fun getRemainsRatio(): Double = when (dateRemains?.inputType) {
        InputType.ITEM_BASED -> 1.0
        InputType.WEIGHT_BASED -> 0.1
        InputType.ITEM_WEIGHT_BASED -> dateRemains?.avgWeight ?: 0.0
        else -> 0.0
    }
}
