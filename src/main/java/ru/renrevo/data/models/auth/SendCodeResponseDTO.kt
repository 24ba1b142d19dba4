/*
 * Response body carrying the phone number from the "phone" key.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class SendCodeResponseDTO(

    @Json(name = "phone")
    val phone: String

)
