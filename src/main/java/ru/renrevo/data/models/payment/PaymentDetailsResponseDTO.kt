/*
 * Holds one required PaymentDetailsDTO, read from and written to the JSON key paymentDetails.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDetailsResponseDTO(
    @Json(name = "paymentDetails")
    val paymentDetails: PaymentDetailsDTO
)
