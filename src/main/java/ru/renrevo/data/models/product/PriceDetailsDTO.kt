/*
 * Holds a product's price block from JSON, with a generated Moshi adapter, so it can go into a
 * Bundle or Java serialization.
 */
package ru.renrevo.data.models.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PriceDetailsDTO(
    @Json(name = "price") val price: Double = 0.0,
    @Json(name = "action_price") val actionPrice: Double? = null,
    @Json(name = "condition_price") val conditionPrice: Int? = null,
    @Json(name = "unit") val unit: Int = 0,
    @Json(name = "averageWeight") val averageWeight: Double?,
    @Json(name = "volume") val volume: String?,
    @Json(name = "pricePer100") val pricePer100: Double?,
    @Json(name = "unitPer100") val unitPer100: String?,
    @Json(name = "measure") val measure: String = "",
    @Json(name = "kglAdd") val kglAdd: Int? = null,
    @Json(name = "kglRem") val kglRem: Int? = null,
    @Json(name = "priceForOne") val priceForOne: Double? = null,
    @Json(name = "priceMrc") val priceMrc: Double? = null,
    @Json(name = "remains") val remains: Double? = null
) : Parcelable, Serializable
