/*
 * Describes one shop location: its coordinates, address, optional subway details, feature flags
 * and nested shop entries, stored with Java serialization.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

/**
 * Every field except isDefault is a var, so it can change after creation; distance, isDefault and
 * lastPickupShop may be null.
 */
data class ShopLocation(

    var id: Int,
    var region: Int,
    var city: Int,
    var coords: Coord,
    var address: String,
    var subwayStation: String?,
    var subwayLine: String?,
    var subwayColor: String?,

    var hasBadge: Boolean,
    var hasParking: Boolean,

    var number: String,
    var ttTypeIcons: List<TTTypeData>,
    var shops: List<ShopDetails>,

    val isDefault: Boolean?,
    var distance: Int?,
    var userShop: Boolean,
    var lastPickupShop: Boolean?
) : Serializable
