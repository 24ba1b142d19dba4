/*
 * Holds the repeat-order reply: a success flag and the updated basket, both non-null.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.basket.BasketDTO

@JsonClass(generateAdapter = true)
data class RepeatOrderResponseDTO(
    @Json(name = "success")
    val success: Boolean,

    @Json(name = "basket")
    val basket: BasketDTO
)
