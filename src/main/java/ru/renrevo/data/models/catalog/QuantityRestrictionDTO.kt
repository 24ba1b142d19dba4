/*
 * Holds three optional Double values, quant, minQuantity and maxQuantity, read by Moshi from
 * same-named JSON keys; each absent key leaves null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuantityRestrictionDTO(
    @Json(name = "quant") val quant: Double? = null,
    @Json(name = "minQuantity") val minQuantity: Double? = null,
    @Json(name = "maxQuantity") val maxQuantity: Double? = null
)
