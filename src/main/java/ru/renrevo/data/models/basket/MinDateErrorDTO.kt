/*
 * Describes an error that carries a required message and an optional minimum date. minDate
 * defaults to null when it is not supplied.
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
data class MinDateErrorDTO(
    @Json(name = "message")
    val message: String,
    @Json(name = "minDate")
    val minDate: Date? = null
) : Parcelable, Serializable
