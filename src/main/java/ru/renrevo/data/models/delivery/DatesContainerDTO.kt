/*
 * Slot dates plus optional work-time text, parsed from JSON and usable as both Parcelable and
 * Serializable.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DatesContainerDTO(
    @Json(name = "dates")
    val dates: SlotDatesDTO,
    @Json(name = "ttWorkTime")
    val ttWorkTime: String?
) : Parcelable, Serializable
