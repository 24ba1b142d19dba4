/*
 * Holds the display values for one price block and gives the list's diffing an identity tag plus
 * value equality. uniqueTag names the row, while equals and hashCode compare contents, so two
 * items with the same tag but any differing field count as changed content. equals, hashCode and
 * toString each walk every constructor property in declaration order, so a new property has to be
 * added to all three to keep them consistent.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem

/**
 * Most fields arrive as preformatted strings. The Int fields are printed with two-digit padding by
 * the adapter, and the Double fields are formatted there.
 */
class ProductPriceInfoItem(
    val price: String,
    val priceFloat: Int,
    val priceAction: String?,
    val priceActionFloat: Int?,
    val unit: String,
    val conditionPrice: Int?,
    val accrual: String,
    val accrualFor: String,
    val swap: String,
    val kglsPart: String,
    var rubPart: String?,
    val swapDescription: String?,
    val priceForOne: String,
    val priceForPack: String?,
    val packWeight: String?,
    val packUnit: String?,
    val averageWeight: Double?,
    val volume: String?,
    val pricePer100: Double?,
    val unitPer100: String?,
    val isSsg: Boolean,
    val ssgPrice: String?,
    val ssgPriceFloat: Int?
) : DiffItem {

    /**
     * Plain concatenation, e.g. price "120" and accrualFor "5" give "1205". Different pairs can
     * therefore produce the same tag.
     */
    override fun uniqueTag() = price + accrualFor

    override fun equals(other: Any?): Boolean {
        // Same reference short-circuits to true; any other type, or null, returns false at the
        // next check.
        if (this === other) return true
        if (other !is ProductPriceInfoItem) return false

        if (price != other.price) return false
        if (priceFloat != other.priceFloat) return false
        if (priceAction != other.priceAction) return false
        if (priceActionFloat != other.priceActionFloat) return false
        if (unit != other.unit) return false
        if (conditionPrice != other.conditionPrice) return false
        if (accrual != other.accrual) return false
        if (accrualFor != other.accrualFor) return false
        if (swap != other.swap) return false
        if (kglsPart != other.kglsPart) return false
        if (rubPart != other.rubPart) return false
        if (swapDescription != other.swapDescription) return false
        if (priceForOne != other.priceForOne) return false
        if (priceForPack != other.priceForPack) return false
        if (packWeight != other.packWeight) return false
        if (packUnit != other.packUnit) return false
        // Casting to Any? makes the comparison use Double.equals instead of IEEE comparison. NaN
        // then equals NaN and 0.0 differs from -0.0, which matches how Double.hashCode treats
        // those values.
        if (averageWeight as Any? != other.averageWeight as Any?) return false
        if (volume != other.volume) return false
        if (pricePer100 as Any? != other.pricePer100 as Any?) return false
        if (unitPer100 != other.unitPer100) return false
        if (isSsg != other.isSsg) return false
        if (ssgPrice != other.ssgPrice) return false
        if (ssgPriceFloat != other.ssgPriceFloat) return false

        return true
    }

    /**
     * Folds each field in equals order with the multiplier 31, and every null field adds 0. Equal
     * items therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + priceFloat.hashCode()
        result = 31 * result + (priceAction?.hashCode() ?: 0)
        result = 31 * result + (priceActionFloat?.hashCode() ?: 0)
        result = 31 * result + unit.hashCode()
        result = 31 * result + (conditionPrice?.hashCode() ?: 0)
        result = 31 * result + accrual.hashCode()
        result = 31 * result + accrualFor.hashCode()
        result = 31 * result + swap.hashCode()
        result = 31 * result + kglsPart.hashCode()
        result = 31 * result + (rubPart?.hashCode() ?: 0)
        result = 31 * result + (swapDescription?.hashCode() ?: 0)
        result = 31 * result + priceForOne.hashCode()
        result = 31 * result + (priceForPack?.hashCode() ?: 0)
        result = 31 * result + (packWeight?.hashCode() ?: 0)
        result = 31 * result + (packUnit?.hashCode() ?: 0)
        result = 31 * result + (averageWeight?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        result = 31 * result + (pricePer100?.hashCode() ?: 0)
        result = 31 * result + (unitPer100?.hashCode() ?: 0)
        result = 31 * result + isSsg.hashCode()
        result = 31 * result + (ssgPrice?.hashCode() ?: 0)
        result = 31 * result + (ssgPriceFloat?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property as name=value, with nulls printed as "null".
     */
    override fun toString(): String =
        "ProductPriceInfoItem(price=" + price + ", priceFloat=" + priceFloat + ", priceAction=" + priceAction +
            ", priceActionFloat=" + priceActionFloat + ", unit=" + unit + ", conditionPrice=" + conditionPrice +
            ", accrual=" + accrual + ", accrualFor=" + accrualFor + ", swap=" + swap + ", kglsPart=" + kglsPart +
            ", rubPart=" + rubPart + ", swapDescription=" + swapDescription + ", priceForOne=" + priceForOne +
            ", priceForPack=" + priceForPack + ", packWeight=" + packWeight + ", packUnit=" + packUnit +
            ", averageWeight=" + averageWeight + ", volume=" + volume + ", pricePer100=" + pricePer100 +
            ", unitPer100=" + unitPer100 + ", isSsg=" + isSsg + ", ssgPrice=" + ssgPrice +
            ", ssgPriceFloat=" + ssgPriceFloat + ")"


}
