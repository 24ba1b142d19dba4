/*
 * Parcelable Moshi model of an expiring option: id is required, while name and the select flag
 * default to null.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExpiringDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "select")
    val isSelected: Boolean? = null
) : Parcelable
