/*
 * Holds an optional isCarousel flag, bound to JSON by Moshi and passable between Android
 * components as a Parcelable.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ActionPromoCodeDTO(
    @Json(name = "isCarousel")
    val isCarousel: Boolean? = null
) : Parcelable
