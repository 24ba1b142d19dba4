/*
 * Holds a serializable price record whose equals and hashCode are written out by hand over all six
 * constructor values, so two instances with the same values compare equal and hash alike.
 * Comparing and hashing the nested displayPrice is handed to PriceDetails, so both classes' rules
 * apply.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

class Price(
    val avgWeight: Double?,
    val weightFor: String?,
    val inputType: InputType,
    val displayPrice: PriceDetails,
    val beamKglAdd: Int?,
    val priceMrcText: String?
) : Serializable {
    override fun toString(): String {
        return "Price(avgWeight=$avgWeight, weightFor=$weightFor, inputType=$inputType, displayPrice=$displayPrice, beamKglAdd=$beamKglAdd, priceMrcText=$priceMrcText)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false
        // Boxed comparison, so Double values are compared with equals() rather than IEEE 754 rules
        if (avgWeight as Any? != other.avgWeight) return false
        if (weightFor != other.weightFor) return false
        if (inputType != other.inputType) return false
        if (displayPrice != other.displayPrice) return false
        if (beamKglAdd != other.beamKglAdd) return false
        if (priceMrcText != other.priceMrcText) return false
        return true
    }

    /**
     * Each field is folded in declaration order as 31 * result + fieldHash, and a null field adds
     * 0. With avgWeight and weightFor both null, result is still 0 when inputType is mixed in.
     */
    override fun hashCode(): Int {
        var result = avgWeight?.hashCode() ?: 0
        result = 31 * result + (weightFor?.hashCode() ?: 0)
        result = 31 * result + inputType.hashCode()
        result = 31 * result + displayPrice.hashCode()
        result = 31 * result + (beamKglAdd?.hashCode() ?: 0)
        result = 31 * result + (priceMrcText?.hashCode() ?: 0)
        return result
    }
}
