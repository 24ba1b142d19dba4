/*
 * Wire wrapper holding the list of QR key entries under qrcrypt.
 */
package ru.renrevo.data.models.qrkey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QrKeysResponseDTO(
    @Json(name = "qrcrypt") val qrKeys: List<QrCodeKeyDTO>
)
