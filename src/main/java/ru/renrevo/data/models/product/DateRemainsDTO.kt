/*
 * Holds stock-remains data that can be parsed from JSON and passed between Android components as a
 * Parcelable.
 */
package ru.renrevo.data.models.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON key quantityInStock fills quantity. Every property is nullable, and only drum has a
 * default, null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DateRemainsDTO(
    @Json(name = "quantityInStock")
    val quantity: Double?,

    @Json(name = "showInStock")
    val showInStock: Boolean?,

    @Json(name = "inputType")
    val inputType: InputTypeDTO?,

    @Json(name = "avgWeight")
    val avgWeight: Double?,

    @Json(name = "drum")
    val drum: List<DrumDTO>? = null
): Parcelable
