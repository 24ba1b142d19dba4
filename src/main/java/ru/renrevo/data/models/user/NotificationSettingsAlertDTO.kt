/*
 * Holds an alert's title, description and optional OK and cancel buttons, all nullable. JSON keys
 * follow the @Json names, and Parcelize supplies the Parcelable implementation.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class NotificationSettingsAlertDTO(

    @Json(name = "title")
    val title: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "btn_ok")
    val btnOk: NotificationSettingsAlertButtonDTO?,

    @Json(name = "btn_cancel")
    val btnCancel: NotificationSettingsAlertButtonDTO?
) : Parcelable
