/*
 * Stores fourteen price values as a serializable object with hand-written toString, equals and
 * hashCode, so instances behave as values. Price relies on this when it compares or hashes its
 * displayPrice.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

/**
 * Only price, unit and measure are non-null; the other eleven values may be null.
 */
class PriceDetails(
    val price: Double,
    val actionPrice: Double?,
    val conditionPrice: Int?,
    val unit: Int,
    val averageWeight: Double?,
    val volume: String?,
    val pricePer100: Double?,
    val unitPer100: String?,
    val measure: String,
    val kglAdd: Int?,
    val kglRem: Int?,
    val priceForOne: Double?,
    val priceMrc: Double?,
    val remains: Double?
) : Serializable {
    override fun toString(): String {
        return "PriceDetails(price=$price, actionPrice=$actionPrice, conditionPrice=$conditionPrice, unit=$unit, averageWeight=$averageWeight, volume=$volume, pricePer100=$pricePer100, unitPer100=$unitPer100, measure=$measure, kglAdd=$kglAdd, kglRem=$kglRem, priceForOne=$priceForOne, priceMrc=$priceMrc, remains=$remains)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceDetails) return false
        // compareTo on the primitive price treats NaN as equal to NaN and 0.0 as different from
        // -0.0. Double.hashCode follows the same rules, so equal objects still get equal hashes.
        if (price.compareTo(other.price) != 0) return false
        // Boxed comparisons, so Double values are compared with equals() rather than IEEE 754 rules
        if (actionPrice as Any? != other.actionPrice) return false
        if (conditionPrice != other.conditionPrice) return false
        if (unit != other.unit) return false
        if (averageWeight as Any? != other.averageWeight) return false
        if (volume != other.volume) return false
        if (pricePer100 as Any? != other.pricePer100) return false
        if (unitPer100 != other.unitPer100) return false
        if (measure != other.measure) return false
        if (kglAdd != other.kglAdd) return false
        if (kglRem != other.kglRem) return false
        if (priceForOne as Any? != other.priceForOne) return false
        if (priceMrc as Any? != other.priceMrc) return false
        if (remains as Any? != other.remains) return false
        return true
    }

    /**
     * Starts from price's hash and mixes in the other thirteen values in declaration order as 31 *
     * result + hash, with each null value adding 0.
     */
    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + (actionPrice?.hashCode() ?: 0)
        result = 31 * result + (conditionPrice?.hashCode() ?: 0)
        // An Int's hash is the value itself, so unit is added directly: with result 5 and unit 2
        // this gives 31 * 5 + 2 = 157.
        result = 31 * result + unit
        result = 31 * result + (averageWeight?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        result = 31 * result + (pricePer100?.hashCode() ?: 0)
        result = 31 * result + (unitPer100?.hashCode() ?: 0)
        result = 31 * result + measure.hashCode()
        result = 31 * result + (kglAdd?.hashCode() ?: 0)
        result = 31 * result + (kglRem?.hashCode() ?: 0)
        result = 31 * result + (priceForOne?.hashCode() ?: 0)
        result = 31 * result + (priceMrc?.hashCode() ?: 0)
        result = 31 * result + (remains?.hashCode() ?: 0)
        return result
    }
}
