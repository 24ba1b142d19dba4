/*
 * Holds a snack bar entry that a generated Moshi adapter reads from JSON, and it can be passed as
 * Parcelable or Serializable. Only startDt and endDt are required and non-null, and every other
 * field defaults to null.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SnackBarDTO(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "start_dt")
    val startDt: LocalDateTime,
    @Json(name = "end_dt")
    val endDt: LocalDateTime,
    @Json(name = "date")
    val date: LocalDateTime? = null,
    @Json(name = "region")
    val region: Int? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "link")
    val link: String? = null,
    @Json(name = "type")
    val type: Int? = null
): Parcelable, Serializable
