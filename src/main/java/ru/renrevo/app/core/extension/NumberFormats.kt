package ru.renrevo.app.core.extension

import java.math.BigDecimal
import java.math.RoundingMode

/** Prices, amounts and distances as the screens show them: digits grouped by spaces, a decimal comma. */
object NumberFormats {
    fun format(value: Double): String = value.formatUpToTwoDecimals()

    fun isEmptyValue(value: Double?): Boolean = value.isNullOrZero()

    fun isZero(value: Double?): Boolean = value.isNullOrZero()

    fun isNullOrZero(value: Double?): Boolean = value.isNullOrZero()

    /** HALF_UP at the given scale: 2.5 with scale 0 gives 3.0. */
    fun round(value: Double?, scale: Int): Double? =
        value?.let { BigDecimal.valueOf(it).setScale(scale, RoundingMode.HALF_UP).toDouble() }

    fun formatPrice(value: Double?): String = value.formatPrice()

    fun toPriceString(value: Double?): String = value.formatPrice()

    fun formatAmount(value: Double?): String = value.formatAmount()

    fun formatDistance(value: Double): String = value.formatUpToTwoDecimals()
}

/** Two fixed decimals, as the basket shows prices: 1234.5 gives "1 234,50". */
fun Double?.formatPrice(): String = formatPriceFixed()

/** A count or weight with up to three decimals: 2.0 gives "2", 0.25 gives "0,25". */
fun Double?.formatAmount(): String = formatUpToThreeDecimals()
