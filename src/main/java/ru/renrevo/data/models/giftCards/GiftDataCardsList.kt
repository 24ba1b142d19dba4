/*
 * Pairs one gift card, read from the "giftcard" key, with optional QR and image strings.
 */
package ru.renrevo.data.models.giftCards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only giftcard is required; a missing qr or img becomes null.
 */
@JsonClass(generateAdapter = true)
data class GiftDataCardsList(
    @Json(name = "giftcard") val giftCard: GiftCardDTO,
    @Json(name = "qr") val qr: String? = null,
    @Json(name = "img") val img: String? = null
): Serializable
