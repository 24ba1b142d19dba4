/*
 * Keeps a shorter serializable set of six price values with hand-written equality and hashing.
 * Every constructor parameter has a default, so an instance can be built from any subset of named
 * arguments, or from none.
 */
package ru.renrevo.core.model.productshort

import java.io.Serializable

class PriceDetailsProductShort(
    val price: Double = 0.0,
    val actionPrice: Double? = null,
    val conditionPrice: Int? = null,
    val unit: Int = 0,
    val priceForOne: Double? = null,
    val measure: String = ""
) : Serializable {

    override fun toString(): String {
        return "PriceDetailsProductShort(price=$price, actionPrice=$actionPrice, conditionPrice=$conditionPrice, unit=$unit, priceForOne=$priceForOne, measure=$measure)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceDetailsProductShort) return false
        // Uses the same total-order comparison as for a primitive Double: NaN matches NaN, but 0.0
        // and -0.0 differ. This keeps equals in step with price.hashCode().
        if (price.compareTo(other.price) != 0) return false
        // Boxed comparisons, so Double values are compared with equals() rather than IEEE 754 rules
        if (actionPrice as Any? != other.actionPrice) return false
        if (conditionPrice != other.conditionPrice) return false
        if (unit != other.unit) return false
        if (priceForOne as Any? != other.priceForOne) return false
        if (measure != other.measure) return false
        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + (actionPrice?.hashCode() ?: 0)
        result = 31 * result + (conditionPrice?.hashCode() ?: 0)
        // unit is an Int, so it enters the hash as its own value.
        result = 31 * result + unit
        result = 31 * result + (priceForOne?.hashCode() ?: 0)
        result = 31 * result + measure.hashCode()
        return result
    }
}
