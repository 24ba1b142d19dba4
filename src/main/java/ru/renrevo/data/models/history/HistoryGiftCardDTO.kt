/*
 * Holds one gift card history record as parsed from JSON. Every field is nullable and defaults to
 * null, so missing keys are allowed. It is Parcelable so it can be passed between Android
 * components, and it implements HistoryEntry so it can be the payload of HistoryItemContainerDTO.
 */
package ru.renrevo.data.models.history

import history.HistoryEntry
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class HistoryGiftCardDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "operation") val operation: String? = null,
    @Json(name = "date") val date: Date? = null,
    @Json(name = "nominal") val nominal: Double? = null,
    @Json(name = "img") val img: String? = null,
    @Json(name = "to") val to: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "time_delivery") val timeDelivery: Date? = null,
    @Json(name = "resend") val resend: Boolean? = null,
    @Json(name = "status") val status: StatusHistoryGiftCardDTO? = null,
) : Parcelable, HistoryEntry
