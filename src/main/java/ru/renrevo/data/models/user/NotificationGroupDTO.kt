/*
 * Describes one notification settings group read from JSON, with a nullable title, icon URL, alert
 * info and settings list. It is Parcelable, so it can travel in Android bundles.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NotificationGroupDTO(
    @Json(name = "title") val title: String?,
    @Json(name = "icon_url") val iconUrl: String?,
    @Json(name = "info") val info: NotificationSettingsAlertDTO?,
    @Json(name = "settings") val settings: List<NotificationSettingDTO>?
) : Parcelable
