/*
 * Wire form of one QR key entry: a day number and a key string.
 */
package ru.renrevo.data.models.qrkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrCodeKeyDTO(
    @Json(name = "day") var day: Int,
    @Json(name = "key") var key: String
)
