/*
 * Holds one carousel entry, with both fields optional and defaulting to null, and can be written
 * to a Parcel.
 */
package ru.renrevo.data.models.catalog

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CatalogCarouselDTO(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "params")
    val params: CatalogCarouselParamsDTO? = null,
): Parcelable
