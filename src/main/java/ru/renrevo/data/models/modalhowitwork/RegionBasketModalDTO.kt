/*
 * Holds five optional TypeOrderDTO entries, one per order kind, mapped by Moshi from the JSON keys
 * given in the annotations. Each defaults to null, so any key may be missing.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RegionBasketModalDTO(
    @Json(name = "noDate")val noDate: TypeOrderDTO? = null,
    @Json(name = "PredPickup")val predPickup: TypeOrderDTO? = null,
    @Json(name = "PredDelivery")val predDelivery: TypeOrderDTO? = null,
    @Json(name = "ExpressPickup")val expressPickup: TypeOrderDTO? = null,
    @Json(name = "ExpressDelivery")val expressDelivery: TypeOrderDTO? = null,
) : Serializable {}
