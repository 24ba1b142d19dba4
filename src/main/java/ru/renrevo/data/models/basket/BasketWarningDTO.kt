/*
 * Holds a basket warning read from JSON: required text with optional icon and colours, both
 * Parcelable and Serializable.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BasketWarningDTO(
    @Json(name = "icon") val icon: String?,
    @Json(name = "text") val text: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "backgroundColor") val backgroundColor: String?
) : Parcelable, Serializable
