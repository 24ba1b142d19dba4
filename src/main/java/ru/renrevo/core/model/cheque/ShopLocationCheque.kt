/*
 * Mutable shop location record with nested shop and type-icon lists; most fields are private,
 * leaving coords, address and number as the public properties.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable
import ru.renrevo.core.model.shop.Coord
import ru.renrevo.core.model.shop.ShopDetails
import ru.renrevo.core.model.shop.TTTypeData

data class ShopLocationCheque(
    private var id: Int,
    private var region: Int,
    private var city: Int,
    var coords: Coord,
    var address: String,
    private var subwayStation: String?,
    private var subwayLine: String?,
    private var subwayColor: String?,
    private var hasBadge: Boolean,
    private var hasParking: Boolean,
    var number: String,
    private var ttTypeIcons: List<TTTypeData>,
    private var shops: List<ShopDetails>,
    private val isDefault: Boolean?
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy; it starts as
     * null.
     */
    private var distance: Int? = null
    private var userShop: Boolean = false

    /**
     * The no-arg form uses zeros, empty strings and lists, and nulls for the optional fields.
     */
    constructor() : this(0, 0, 0, Coord(0.0, 0.0), "", null, null, null, false, false,
        "", listOf(), listOf(), null)
}
