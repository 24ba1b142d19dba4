/*
 * Serializable, immutable holder of a binding-add outcome: a success flag, order and invoice ids,
 * two URLs, and two integer check timing settings.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class PaymentBindingAdd(

    val success: Boolean,

    val successUrl: String,

    val bindOrderId: String,

    val spayInvoiceId: String,

    val bindCheckPeriod: Int,

    val bindCheckInterval: Int,

    val deepLink: String,

) : Serializable
