/*
 * Serializable pair of lists: payment options allowed to add, and existing bindings.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class PaymentTypes(

    val allowedToAdd: List<PaymentAllowedToAdd>,

    val bindings: List<PaymentBinding>,

    ) : Serializable
