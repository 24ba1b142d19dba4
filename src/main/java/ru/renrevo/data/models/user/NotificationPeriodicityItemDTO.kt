/*
 * One option in a notification frequency list, with a nullable id, name and selected flag, mapped
 * from JSON keys and Parcelable.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NotificationPeriodicityItemDTO(
        @Json(name = "id") val id: String?,
        @Json(name = "name") val name: String?,
        @Json(name = "selected") val selected: Boolean?
) : Parcelable
