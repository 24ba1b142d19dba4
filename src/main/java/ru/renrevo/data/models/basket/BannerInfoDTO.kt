/*
 * Banner text plus an optional progress percentage, mapped from JSON by Moshi, and both Parcelable
 * and Java Serializable.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BannerInfoDTO(
    @Json(name = "description")
    val description: String,
    @Json(name = "progressPercent")
    val progressPercent: Int?,
) : Parcelable, Serializable
