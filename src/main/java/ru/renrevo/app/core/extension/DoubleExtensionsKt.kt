/*
 * Formats nullable Doubles as text with a space for thousands and a comma for decimals, and rounds
 * them up to a given scale. formatQuantity picks kilograms for values of 1 or more and grams below
 * that, multiplying by 1000. It then puts the output of formatUpToTwoDecimals into a string
 * resource. Each formatter builds a new DecimalFormat on every call and formats the double's exact
 * binary value through BigDecimal.
 */
package ru.renrevo.app.core.extension

import android.content.Context
import app.res.MainResourceIds
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Double?.isNullOrZero(): Boolean = this == null || this == 0.0

/**
 * Отображает данные начиная с граммов
 * (123 кг, 1 кг, 500 г, 25 г)
 */
fun Double?.formatQuantity(around: Boolean = false, context: Context): String =
    when {
        // Null yields an empty string here, while the formatters below yield "0" for null.
        this == null -> ""
        // Example: 1.5 gives "1,5" in the kilograms text. 0.25 becomes 250.0 and gives "250" in
        // the grams text. Negative values also take the grams branch.
        this >= 1 -> when {
            around -> context.getString(MainResourceIds.approximateKilograms, formatUpToTwoDecimals())
            else -> context.getString(MainResourceIds.kilograms, formatUpToTwoDecimals())
        }
        else -> when {
            around -> context.getString(MainResourceIds.approximateGrams, (this * 1000).formatUpToTwoDecimals())
            else -> context.getString(MainResourceIds.grams, (this * 1000).formatUpToTwoDecimals())
        }
    }

fun Double?.roundUp(n: Int): Double? {
    return if (this != null) {
        // valueOf goes through the double's decimal text, so 0.1 stays 0.1. UP rounds away from
        // zero, so 1.231 at n=2 gives 1.24 and -1.231 gives -1.24.
        val bd = BigDecimal.valueOf(this)
        bd.setScale(n, RoundingMode.UP).toDouble()
    } else {
        null
    }
}

fun Double?.formatOneDecimal(): String {
    return when {
        this == null -> "0"
        else -> {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ' '
            otherSymbols.decimalSeparator = ','
            val df = DecimalFormat()
            df.maximumFractionDigits = 1
            df.minimumFractionDigits = 0
            df.groupingSize = 3
            df.decimalFormatSymbols = otherSymbols
            // DecimalFormat rounds HALF_EVEN by default: 0.25 is exact in binary and gives "0,2",
            // while 5.0 gives "5".
            df.format(BigDecimal(this))
        }
    }
}

fun Double?.formatPriceFixed(): String {
    return when {
        this == null -> "0,00"
        else -> {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ' '
            otherSymbols.decimalSeparator = ','
            val df = DecimalFormat()
            df.maximumFractionDigits = 2
            // Two fraction digits are always shown, so 12.5 gives "12,50".
            df.minimumFractionDigits = 2
            df.groupingSize = 3
            df.decimalFormatSymbols = otherSymbols
            df.format(BigDecimal(this))
        }
    }
}

fun Double?.formatUpToThreeDecimals(): String {
    return when {
        this == null -> "0"
        else -> {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ' '
            otherSymbols.decimalSeparator = ','
            val df = DecimalFormat()
            val wholeNumber = this.toInt()
            // Only values with a positive fractional part get a minimum of one fraction digit, so
            // 2.0001 gives "2,0" while 2.0 gives "2". toInt truncates toward zero, so negative
            // values never pass this test.
            if (this - wholeNumber > 0.0) {
                df.maximumFractionDigits = 3
                df.minimumFractionDigits = 1
            } else {
                df.maximumFractionDigits = 3
            }
            df.groupingSize = 3
            df.decimalFormatSymbols = otherSymbols
            df.format(BigDecimal(this))
        }
    }
}

fun Double?.formatUpToTwoDecimals(): String {
    return when {
        this == null -> "0"
        else -> {
            val otherSymbols = DecimalFormatSymbols()
            otherSymbols.groupingSeparator = ' '
            otherSymbols.decimalSeparator = ','
            val df = DecimalFormat()
            // No minimum is set, so trailing zeros drop: 1.5 gives "1,5" and 2.567 gives "2,57".
            df.maximumFractionDigits = 2
            df.groupingSize = 3
            df.decimalFormatSymbols = otherSymbols
            df.format(BigDecimal(this))
        }
    }
}
