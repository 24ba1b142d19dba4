/*
 * Holds an optional description decoded from JSON; it is null when omitted.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoProductsInBasketDTO(
    @Json(name = "description")
    val description: StringsModelDTO? = null,
)
