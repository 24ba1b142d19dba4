/*
 * Copies a QrCodeKeyDTO's day and key into the core QrCodeKey.
 */
@file:JvmName("QrCodeKeyDTOKt")

package ru.renrevo.data.models.qrkey

import ru.renrevo.core.model.qrkey.QrCodeKey

fun QrCodeKeyDTO.toQrCodeKey() = QrCodeKey(
    day,
    key
)
