/*
 * Holds one product of a cheque's details as read from JSON; active and the resized photo list may
 * be absent.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChequeDetailsProductDTO(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "active")
    val active: Boolean? = false,
    @Json(name = "photosResized")
    val imagesResized: List<Map<Int, String>>? = null,
)
