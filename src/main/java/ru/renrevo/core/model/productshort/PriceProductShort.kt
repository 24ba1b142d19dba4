/*
 * Pairs an optional average weight and weightFor text with a PriceDetailsProductShort, and
 * compares and hashes all three. The nested price is compared and hashed by that class.
 */
package ru.renrevo.core.model.productshort

import java.io.Serializable

class PriceProductShort(
    val avgWeight: Double?,
    val weightFor: String?,
    val displayPrice: PriceDetailsProductShort
) : Serializable {

    override fun toString(): String {
        return "PriceProductShort(avgWeight=$avgWeight, weightFor=$weightFor, displayPrice=$displayPrice)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceProductShort) return false
        // Boxed comparison, so Double values are compared with equals() rather than IEEE 754 rules
        if (avgWeight as Any? != other.avgWeight) return false
        if (weightFor != other.weightFor) return false
        if (displayPrice != other.displayPrice) return false
        return true
    }

    override fun hashCode(): Int {
        // When avgWeight and weightFor are both null, the running value stays 0 through the first
        // two steps, so the result equals displayPrice.hashCode().
        var result = avgWeight?.hashCode() ?: 0
        result = 31 * result + (weightFor?.hashCode() ?: 0)
        result = 31 * result + displayPrice.hashCode()
        return result
    }
}
