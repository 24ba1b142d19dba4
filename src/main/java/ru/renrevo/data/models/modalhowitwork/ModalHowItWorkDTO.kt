/*
 * Holds two optional RegionBasketModalDTO entries read from the JSON keys "52" and "77", both null
 * when absent.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ModalHowItWorkDTO(
    @Json(name = "52") val region52: RegionBasketModalDTO? = null,
    @Json(name = "77") val region77: RegionBasketModalDTO? = null,
) : Serializable
