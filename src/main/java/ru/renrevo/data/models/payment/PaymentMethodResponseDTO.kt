/*
 * Wraps one required PaymentTypesDTO under the JSON key paymentTypes.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodResponseDTO(
    @Json(name = "paymentTypes")
    val paymentTypes: PaymentTypesDTO,
)
