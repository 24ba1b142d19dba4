/*
 * Carries an optional category id, parcelable for Android and read or written through a Moshi
 * adapter.
 */
package ru.renrevo.data.models.catalog

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CatalogCarouselParamsDTO(
    @Json(name = "categoryId")
    val categoryId: Int? = null,
) : Parcelable
