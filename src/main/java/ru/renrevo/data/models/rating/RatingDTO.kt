/*
 * One rating entry read from JSON with count and price totals, a measure and a product, all
 * required; Parcelize makes it passable through Android Parcels.
 */
package ru.renrevo.data.models.rating

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.renrevo.data.models.product.ProductDTO

@Parcelize
@JsonClass(generateAdapter = true)
data class RatingDTO(
    @Json(name = "summaryCount") val summaryCount: Double,
    @Json(name = "summaryPrice") val summaryPrice: Double,
    @Json(name = "measure") val measure: String,
    @Json(name = "product") val product: ProductDTO
) : Parcelable
