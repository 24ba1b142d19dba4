/*
 * Holds the order placement response, a success flag, the order and an optional error, and is
 * Parcelable.
 */
package ru.renrevo.data.models.order

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrderPlacedDTO(

    @Json(name = "success")
    val success: Boolean,

    @Json(name = "order")
    val order: OrderDTO,

    @Json(name = "error")
    val error: MinDateErrorDTO?

) : Parcelable
