/*
 * Models a basket error payload read from JSON: a required order-allowed flag, plus an optional
 * ban type and message that default to null.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BasketErrorDTO(
    @Json(name = "orderAllow")
    val orderAllow: Boolean,
    @Json(name = "banType")
    val banType: Int? = null,
    @Json(name = "message")
    val message: String? = null,
) : Parcelable, Serializable
