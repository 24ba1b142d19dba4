/*
 * Holds one choice's nullable title, description, integer choice and selected flag, all defaulting
 * to null, read by Moshi and parcelable on Android.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ChoicesDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "choice") val choice: Int? = null,
    @Json(name = "selected") val selected: Boolean? = null) : Parcelable
