/*
 * Holds nullable icon, title and description strings, each defaulting to null; icon uses the JSON
 * key "ico", and instances are Android parcelables.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IcInfoDto(
    @Json(name = "ico") val icon: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null) : Parcelable
