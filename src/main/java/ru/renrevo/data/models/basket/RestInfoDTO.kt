/*
 * Holds a success flag, the nearest order date read from date_order_nearest, and an optional
 * MinDateErrorDTO. Unlike minDate in MinDateErrorDTO, these nullable fields have no default
 * values.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RestInfoDTO(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "date_order_nearest")
    val nearestDate: Date?,
    @Json(name = "error")
    val error: MinDateErrorDTO?
) : Parcelable, Serializable
