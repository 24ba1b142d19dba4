/*
 * Wraps a list of QrCodeKey entries, which may be empty, as a Serializable response.
 */
package ru.renrevo.core.model.qrkey

import java.io.Serializable

data class QrKeysResponse(
    val qrKeys: List<QrCodeKey>
) : Serializable
