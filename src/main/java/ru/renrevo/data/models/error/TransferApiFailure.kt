/*
 * Holds a transfer API error: which field failed, defaulting to AMOUNT, and a nullable message.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferApiFailure(
    @Json(name = "field") val field: TransferApiErrorField = TransferApiErrorField.AMOUNT,
    @Json(name = "message") val message: String? = ""
)
