/*
 * Two nullable Boolean flags with value equality, where null, true and false are three distinct
 * states for each flag.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PayStatusInfo(
        val checkPayments: Boolean?,
        val isPaySuccess: Boolean?
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayStatusInfo) return false
        if (checkPayments != other.checkPayments) return false
        if (isPaySuccess != other.isPaySuccess) return false
        return true
    }

    /**
     * Null hashes to 0, so checkPayments true with isPaySuccess null gives 31*1231+0 = 38161,
     * while false in place of null would add 1237.
     */
    override fun hashCode(): Int {
        var result = checkPayments?.hashCode() ?: 0
        result = 31 * result + (isPaySuccess?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayStatusInfo(checkPayments=$checkPayments, isPaySuccess=$isPaySuccess)"
    }
}
