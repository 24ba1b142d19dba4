/*
 * Serializable response pairing a success flag with a PayStartShort payload.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class PaymentStartResponse(

    val success: Boolean,

    val payStartShort: PayStartShort,

    ) : Serializable
