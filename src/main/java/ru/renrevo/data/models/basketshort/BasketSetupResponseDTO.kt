/*
 * Holds the setup response, whose only field is the basket object.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketSetupResponseDTO(
    @Json(name = "basket")
    val basket: BasketSetupShortDTO
)
