/*
 * Turns raw price values into display parts: integer and two-digit fraction strings for the
 * regular and discount prices, a unit label, and a PriceType that picks the layout. All of them
 * are computed once in the constructor and exposed as read-only properties.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import kotlin.math.roundToInt
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.ssg.SsgPrice

class PriceInfo(
    price: Double,
    actionPrice: Double?,
    conditionPrice: Int?,
    unitInt: Int,
    measure: String,
    ssgPrice: SsgPrice? = null,
    titleActionConditions: String? = null,
    descriptionCondition: String? = null
) {

    val regularPrice: PriceInfoDetails = price.toInt().toString().let {
        // toInt truncates to the integer part, and the remainder is scaled to hundredths and
        // rounded. For 5.05 the remainder is about 4.99999, which rounds to 5, so the parts are
        // "5" and "05".
        val floatPart = ((price - price.toInt()) * 100).roundToInt()
        PriceInfoDetails(it, String.format("%02d", floatPart))
    }

    /**
     * An ssgPrice takes precedence over actionPrice. An ssgPrice whose price is null shows as "0"
     * and "00". With neither ssgPrice nor actionPrice, this value is null.
     */
    val discountPrice: PriceInfoDetails? = if (ssgPrice != null) {
        (ssgPrice.price ?: 0.0).let { value ->
            val floatPart = ((value - value.toInt()) * 100).roundToInt()
            PriceInfoDetails(value.toInt().toString(), String.format("%02d", floatPart))
        }
    } else {
        actionPrice?.toInt()?.toString()?.let {
            val floatPart = ((actionPrice - actionPrice.toInt()) * 100).roundToInt()
            PriceInfoDetails(it, String.format("%02d", floatPart))
        }
    }
    /**
     * The unit count appears only when it is above 1. With measure "kg", unitInt 1 gives the
     * escaped symbol followed by "/kg", and unitInt 10 gives the symbol followed by "/10kg".
     */
    val unitLabel = "\u20BD/${
        if (unitInt > 1) {
            unitInt.toString()
        } else {
            String.emptyString()
        }
    }${measure}"

    /**
     * Any ssgPrice gives PriceWithSsg. Otherwise a null conditionPrice maps to Price, 0 to
     * PriceWithActions, 1 to PriceWithActionsWithConditions, and any other value falls back to
     * Price. actionPrice is never consulted here.
     */
    val priceType: PriceType = when {
        conditionPrice == null && ssgPrice == null -> PriceType.Price
        conditionPrice == 0 && ssgPrice == null -> PriceType.PriceWithActions
        conditionPrice == 1 && ssgPrice == null -> PriceType.PriceWithActionsWithConditions
        ssgPrice != null -> PriceType.PriceWithSsg
        else -> PriceType.Price
    }

    enum class PriceType {
        Price,
        PriceWithActions,
        PriceWithActionsWithConditions,
        PriceWithSsg
    }

    class PriceInfoDetails(
        private val intPrice: String,
        private val floatPrice: String
    ) {
        fun getFractionPart(): String = floatPrice

        fun getIntegerPart(): String = intPrice

        override fun toString(): String =
            "PriceInfoDetails(intPrice=$intPrice, floatPrice=$floatPrice)"

        /**
         * Two details are equal only when both strings match, which agrees with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PriceInfoDetails) return false

            if (intPrice != other.intPrice) return false
            if (floatPrice != other.floatPrice) return false

            return true
        }


        override fun hashCode(): Int {
            var result = intPrice.hashCode()
            result = 31 * result + floatPrice.hashCode()
            return result
        }
    }

    val conditionTitle: String? = titleActionConditions
    val conditionDescription: String? = descriptionCondition
}
