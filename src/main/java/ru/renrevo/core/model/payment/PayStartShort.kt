/*
 * Pairs a nullable check interval with a nullable check flag, using value-based equals, hashCode
 * and toString.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PayStartShort(
        val checkInterval: Int?,
        private val checkPayments: Boolean?
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayStartShort) return false
        if (checkInterval != other.checkInterval) return false
        if (checkPayments != other.checkPayments) return false
        return true
    }

    /**
     * Uses checkInterval itself as the seed, with null as 0; an interval of 5 with checkPayments
     * null hashes to 31*5+0 = 155.
     */
    override fun hashCode(): Int {
        var result = checkInterval ?: 0
        result = 31 * result + (checkPayments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayStartShort(checkInterval=$checkInterval, checkPayments=$checkPayments)"
    }
}
