/*
 * Converts dp to pixels using the system display density, rounds floats up, copies a list, and
 * formats numbers with a space as the grouping separator.
 */
package ru.renrevo.app.core.extension

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Uses the system density rather than a context's, and truncates: 3 dp at density 2.625 gives
 * 7.875, so 7.
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float?.roundFloat(n: Int): Double? {
    return if (this != null) {
        // The float's decimal text is rounded UP at scale n, so 0.1 stays 0.1 at scale 1.
        val bd = BigDecimal(this.toString())
        bd.setScale(n, RoundingMode.UP).toDouble()
    } else {
        null
    }
}


fun List<Int>.toArrayList(): ArrayList<Int> = ArrayList<Int>().also {
    it.addAll(this)
}

fun Float.formatFloatShort(): String {
    // Only the grouping separator is overridden, so the decimal separator follows the default
    // locale. At most one fraction digit shows, so 2.0f gives "2".
    val df = DecimalFormat("#.#")
    val dfs = DecimalFormatSymbols()
    dfs.groupingSeparator = ' '
    df.decimalFormatSymbols = dfs
    df.groupingSize = 3
    return df.format(this)
}

fun Int?.formatInt(): String {
    return when {
        this == null -> "0"
        else -> {
            val df = DecimalFormat()
            val dfs = DecimalFormatSymbols()
            dfs.groupingSeparator = ' '
            df.decimalFormatSymbols = dfs
            df.groupingSize = 3
            df.format(this)
        }
    }
}
