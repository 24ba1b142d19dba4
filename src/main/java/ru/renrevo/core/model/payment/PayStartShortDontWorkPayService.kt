/*
 * Pairs a fullDiscount flag with an optional payUrl, compared, hashed and printed by value.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PayStartShortDontWorkPayService(
        val fullDiscount: Boolean,
        val payUrl: String?
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayStartShortDontWorkPayService) return false
        if (fullDiscount != other.fullDiscount) return false
        if (payUrl != other.payUrl) return false
        return true
    }

    /**
     * Seeds with the Boolean hash (1231 for true, 1237 for false), then computes 31*seed plus
     * payUrl's hash, with null as 0; true with a null URL gives 38161.
     */
    override fun hashCode(): Int {
        var result = fullDiscount.hashCode()
        result = 31 * result + (payUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PayStartShortDontWorkPayService(fullDiscount=$fullDiscount, payUrl=$payUrl)"
    }
}
