/*
 * Division and precision helpers built on BigDecimal.
 */
package ru.renrevo.app.core.extension

import java.math.BigDecimal
import java.math.RoundingMode

fun Double.divideToInt(
    divisor: Double?,
    scale: Int = 6,
    rounding: RoundingMode = RoundingMode.HALF_UP
): Int {
    // A null or zero divisor yields 0 instead of throwing. For example, 7.0 divided by 2.0 is
    // 3.500000 at scale 6, and toInt truncates that to 3.
    val nonZeroDivisor = divisor?.takeIf { it != 0.0 } ?: return 0
    val decimalValue = BigDecimal.valueOf(this)
    val decimalDivisor = BigDecimal.valueOf(nonZeroDivisor)
    return decimalValue.divide(decimalDivisor, scale, rounding).toInt()
}

fun BigDecimal.roundToFloatPrecision(number: Double): BigDecimal {
    return BigDecimal(multiply(number.toBigDecimal()).toFloat().toString())
}
