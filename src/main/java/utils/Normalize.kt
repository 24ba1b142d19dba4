package utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A weight in kilograms as the server sends it, rounded to whole grams so that binary noise
 * (0.30000000000000004) doesn't reach the piece counts computed from it.
 */
fun Double.normalize(): Double = BigDecimal.valueOf(this).setScale(3, RoundingMode.HALF_UP).toDouble()
