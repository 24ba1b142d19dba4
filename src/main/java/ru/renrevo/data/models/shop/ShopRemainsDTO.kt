/*
 * JSON shape of one shop's stock entry, which Moshi maps from keys that differ from the property
 * names (coords, fullAddress, productRemains); of its fields, only distance may be null or absent.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.region.CoordinateDTO

@JsonClass(generateAdapter = true)
data class ShopRemainsDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "coords")
    val coordinate: CoordinateDTO,
    @Json(name = "fullAddress")
    val address: String,
    @Json(name = "productRemains")
    var remains: Double,
    @Json(name = "distance")
    val distance: Double?
) : Serializable
