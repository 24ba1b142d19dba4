/*
 * A Serializable gift card record in which only the number is required and every other detail may
 * be absent.
 */
package ru.renrevo.core.model.giftCard

import java.io.Serializable
import java.time.LocalDate

data class GiftCard(
    val number: String,
    val expiryDate: LocalDate? = null,
    val balance: Double? = null,
    val pinHash: String? = null,
    val pin: String? = null,
    val img: String? = null,
    val qr: String? = null
) : Serializable
