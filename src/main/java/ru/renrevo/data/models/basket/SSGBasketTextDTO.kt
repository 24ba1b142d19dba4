/*
 * Holds the optional modal text read from the ssgToModalText JSON key, and is parcelable through
 * Parcelize.
 */
package ru.renrevo.data.models.basket

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SSGBasketTextDTO(
    @Json(name = "ssgToModalText")
    val ssgModalText: String? = null
): Parcelable
