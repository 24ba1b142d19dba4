/*
 * Describes a payment binding keyed by a non-null bindingId plus five optional attributes. equals,
 * hashCode and toString cover all six fields in constructor order.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PaymentBinding(
        val bindingId: String,
        val paymentType: PaymentType?,
        val label: String?,
        val paymentSystem: PaymentSystem?,
        val reward: String?,
        val isInUse: Boolean?
): Serializable {

    /**
     * Two bindings with the same bindingId but a different label or isInUse are unequal, because
     * every field takes part in the comparison; an isInUse of null and one of false also differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentBinding) return false
        if (bindingId != other.bindingId) return false
        if (paymentType != other.paymentType) return false
        if (label != other.label) return false
        if (paymentSystem != other.paymentSystem) return false
        if (reward != other.reward) return false
        if (isInUse != other.isInUse) return false
        return true
    }

    /**
     * bindingId needs no null fallback because its type is non-null, while each of the remaining
     * five fields adds 0 when null.
     */
    override fun hashCode(): Int {
        var result = bindingId.hashCode()
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (paymentSystem?.hashCode() ?: 0)
        result = 31 * result + (reward?.hashCode() ?: 0)
        result = 31 * result + (isInUse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentBinding(bindingId=$bindingId, paymentType=$paymentType, label=$label, paymentSystem=$paymentSystem, reward=$reward, isInUse=$isInUse)"
    }
}
