/*
 * Holds optional icon, text and subText strings, read from and written to JSON under the same
 * keys; each one defaults to null.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BubbleDTO(
    @Json(name = "icon")
    val icon: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "subText")
    val subText: String? = null
) : Serializable
