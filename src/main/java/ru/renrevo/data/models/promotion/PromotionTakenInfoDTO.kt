/*
 * Holds JSON data read through a Moshi-generated adapter and passable in Parcels. message and
 * waitTime are required, while afterTimeAction and afterTimeOffer default to null when their keys
 * are missing.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PromotionTakenInfoDTO(
    @Json(name = "message")
    val message: String,

    @Json(name = "waitTime")
    val waitTime: Int,

    @Json(name = "afterTimeAction")
    val afterTimeAction: PromotionTakenInfoActionDTO? = null,

    @Json(name = "afterTimeOffer")
    val afterTimeOffer: String? = null
) : Parcelable
