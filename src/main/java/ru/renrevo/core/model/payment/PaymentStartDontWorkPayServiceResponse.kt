/*
 * Serializable response pairing a success flag with a PayStartShortDontWorkPayService payload.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class PaymentStartDontWorkPayServiceResponse(

    val success: Boolean,

    val payStartShort: PayStartShortDontWorkPayService,

    ) : Serializable
