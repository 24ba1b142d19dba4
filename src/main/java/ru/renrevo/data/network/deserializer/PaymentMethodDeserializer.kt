package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.payment.PaymentMethodDTO

/**
 * Json адаптер для [PaymentMethodDTO]
 */

class PaymentMethodDeserializer  {

    /**
     * Matching is case-sensitive, and any unknown string falls back to CARD instead of failing
     * parsing.
     */
    @FromJson
    fun fromJson(json: String) = when (json) {
        "card" -> PaymentMethodDTO.CARD
        "google" -> PaymentMethodDTO.GOOGLE_PAY
        "sberPay" -> PaymentMethodDTO.SBER_PAY
        "sbp" -> PaymentMethodDTO.SBP
        else -> PaymentMethodDTO.CARD
    }
}
