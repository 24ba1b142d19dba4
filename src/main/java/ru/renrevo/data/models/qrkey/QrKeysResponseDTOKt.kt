/*
 * Converts each wire QR key entry to the core model, keeping the list order.
 */
@file:JvmName("QrKeysResponseDTOKt")

package ru.renrevo.data.models.qrkey

import ru.renrevo.core.model.qrkey.QrKeysResponse

fun QrKeysResponseDTO.toQrKeysResponse() = QrKeysResponse(
    qrKeys.map { it.toQrCodeKey() }
)
