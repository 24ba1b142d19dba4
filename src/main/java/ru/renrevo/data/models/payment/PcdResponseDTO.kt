/*
 * JSON shape of a response with one optional sbolBankInvoiceId, null by default.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PcdResponseDTO(
    @Json(name = "sbolBankInvoiceId") val sbolBankInvoiceId: String? = null,
)
