/*
 * Declares a short price record read by Moshi's generated adapter and usable as an Android
 * Parcelable or Java Serializable; every property has a default, so absent JSON keys fall back to
 * those values.
 */
package ru.renrevo.data.models.productshort

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PriceDetailsProductShortDTO(
    @Json(name = "price")
    val price: Double = 0.0,
    @Json(name = "action_price")
    val actionPrice: Double? = null,
    @Json(name = "condition_price")
    val conditionPrice: Int? = null,
    @Json(name = "unit")
    val unit: Int = 0,
    @Json(name = "priceForOne")
    val priceForOne: Double? = null,
    @Json(name = "measure")
    val measure: String = ""
) : Parcelable, Serializable
