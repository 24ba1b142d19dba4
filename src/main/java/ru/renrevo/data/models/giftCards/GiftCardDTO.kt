/*
 * Holds one gift card as parsed from JSON: the number is required, while expiry date, balance and
 * pin may be absent.
 */
package ru.renrevo.data.models.giftCards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

/**
 * Keys left out of the JSON take the null defaults here.
 */
@JsonClass(generateAdapter = true)
data class GiftCardDTO(
    @Json(name = "number") val number: String,
    @Json(name = "expiry_dt") val expiryDate: LocalDate? = null,
    @Json(name = "balance") val balance: Double? = null,
    @Json(name = "pin") val pin: String? = null
): Serializable
