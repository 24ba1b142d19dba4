/*
 * Carries an order's id, number and nullable masterId as JSON via Moshi and as a Parcelable.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OrderDTO(
    @Json(name = "id") val id: String,
    @Json(name = "number") val number: String,
    @Json(name = "masterId") val masterId: String?,
) : Parcelable
