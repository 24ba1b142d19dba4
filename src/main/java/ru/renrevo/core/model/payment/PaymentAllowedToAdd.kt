/*
 * Describes an optional title, reward and PaymentType, with equals, hashCode and toString covering
 * all three fields in the same order.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PaymentAllowedToAdd(
        val title: String?,
        val reward: String?,
        val paymentType: PaymentType?
): Serializable {

    /**
     * paymentType is compared through its own equals, so equality here depends on how PaymentType
     * defines equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentAllowedToAdd) return false
        if (title != other.title) return false
        if (reward != other.reward) return false
        if (paymentType != other.paymentType) return false
        return true
    }

    /**
     * Null fields contribute 0 to the fold with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (reward?.hashCode() ?: 0)
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentAllowedToAdd(title=$title, reward=$reward, paymentType=$paymentType)"
    }
}
