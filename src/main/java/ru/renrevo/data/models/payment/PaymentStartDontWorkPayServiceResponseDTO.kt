/*
 * Holds a required success flag and a nested object read from the JSON key payStartResponse. In
 * Kotlin that object is exposed under the property payStartShortDontWorkPayService, a name
 * different from its JSON key.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentStartDontWorkPayServiceResponseDTO(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "payStartResponse")
    val payStartShortDontWorkPayService: PayStartShortDontWorkPayServiceDTO
)
