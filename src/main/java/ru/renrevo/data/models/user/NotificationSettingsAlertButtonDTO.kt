/*
 * Holds an alert button's nullable name and actionApp, read from JSON and passed between Android
 * components as a Parcelable.
 */
package ru.renrevo.data.models.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class NotificationSettingsAlertButtonDTO(

    @Json(name = "name")
    val name: String?,

    @Json(name = "actionApp")
    val actionApp: String?
) : Parcelable
