/*
 * Carries two Boolean flags and a Long delay, compared by reference.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class CheckPaymentOrder(
        val orderPaidStatus: Boolean,
        private val orderCheckDelay: Long,
        val orderWaitPaid: Boolean
): Serializable
