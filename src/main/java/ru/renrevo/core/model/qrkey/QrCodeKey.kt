/*
 * Pairs an integer day with a key string; both are mutable and non-null.
 */
package ru.renrevo.core.model.qrkey

import java.io.Serializable

data class QrCodeKey(
    var day: Int,
    var key: String
) : Serializable
