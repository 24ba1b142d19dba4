/*
 * Network model for a short product's price: an optional average weight, an optional weight label
 * and a required display-price object read from the JSON key display.
 */
package ru.renrevo.data.models.productshort

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PriceProductShortDTO(
    @Json(name = "avgWeight")
    val avgWeight: Double?,

    @Json(name = "weightFor")
    val weightFor: String?,

    @Json(name = "display")
    val displayPrice: PriceDetailsProductShortDTO,
): Parcelable, Serializable
