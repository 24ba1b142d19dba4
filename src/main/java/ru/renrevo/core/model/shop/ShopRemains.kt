/*
 * Holds one shop's stock amount; remains is the only mutable field, and distance may be null.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable
import ru.renrevo.core.model.region.Coordinate

data class ShopRemains(
    val id: Int,
    val coordinate: Coordinate,
    val address: String,
    var remains: Double,
    val distance: Double?
):Serializable
