/*
 * Holds a payment-start reply: a success flag and the nested PayStartShortDTO, which is read from
 * the JSON key "payStartResponse".
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentStartResponseDTO(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "payStartResponse")
    val payStartShort: PayStartShortDTO,
)
