/*
 * Serializable product summary holding display flags, resized photo maps, price, pack and
 * remaining-date data, and an optional list of ActionProductShort entries.
 */
package ru.renrevo.core.model.productshort

import java.io.Serializable
import ru.renrevo.core.model.product.ButtonInfo
import ru.renrevo.core.model.product.DataPack
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InfoStyle
import ru.renrevo.core.model.ssg.SsgPrice

/**
 * Only id and buttonInfo have no defaults, so callers must pass both, though buttonInfo may be
 * null. inFavorites and inBeam are var, so they can change after construction, and that also
 * changes equals and hashCode results.
 */
data class ProductShort(
    val id : String,
    val name : String = "",
    val active : Boolean? = null,
    val seasonalBan : Boolean? = null,
    val isHit : Boolean? = null,
    val isNew : Boolean? = null,
    val infoStyle : InfoStyle? = null,
    val photosResized : List<Map<Int,String>> = emptyList(),
    var inFavorites : Boolean? = null,
    var inBeam : Boolean? = null,
    val actions : List<ActionProductShort>? = null,
    val dataPrice : DataPrice? = null,
    val isAlco : Boolean? = null,
    val isPack : Boolean? = null,
    val dataPack : DataPack? = null,
    val dateRemains : DateRemains? = null,
    val buttonInfo : ButtonInfo?,
    val ssgPrice : SsgPrice? = null,
    val vintage : Int? = null
): Serializable
