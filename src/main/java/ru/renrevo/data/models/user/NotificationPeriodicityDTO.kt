/*
 * Carries a notification frequency choice read from JSON, with a nullable title, description and
 * list of selectable items, and is Parcelable for Android bundles.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NotificationPeriodicityDTO(
        @Json(name = "title") val title: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "items") val items: List<NotificationPeriodicityItemDTO>?
) : Parcelable
