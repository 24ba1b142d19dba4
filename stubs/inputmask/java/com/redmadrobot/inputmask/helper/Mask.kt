// Stand-in for the input-mask library (not served by Maven Central): formats a text by a mask such as
// "[0000] [000] [000]". Inside brackets 0 takes a required digit and 9 an optional one; characters
// outside brackets are written as they stand, when more input follows (or always, with autocomplete).
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(private val format: String) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val digits = text.string.filter { it.isDigit() }
        val out = StringBuilder()
        val extracted = StringBuilder()
        var next = 0
        var inBrackets = false
        var complete = true
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets && (c == '0' || c == '9') -> {
                    if (next < digits.length) {
                        out.append(digits[next]); extracted.append(digits[next]); next++
                    } else if (c == '0') complete = false
                }
                next < digits.length || (autocomplete && next == digits.length && out.isNotEmpty() && complete) -> out.append(c)
            }
            if (!complete) break
        }
        val formatted = out.toString()
        return Result(CaretString(formatted, formatted.length), extracted.toString(), complete && next == digits.length)
    }
}
