// Stand-in for the input-mask library (not served by Maven Central): formats a text by a mask such as
// "[0000] [000] [000]". Inside brackets 0 takes a required digit and 9 an optional one; characters
// outside brackets are written as they stand, when more input follows (or always, with autocomplete),
// and where the text already holds such a character at that place it is skipped, not read as input.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(private val format: String) {

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val out = StringBuilder()
        val extracted = StringBuilder()
        var pos = 0
        var inBrackets = false
        var complete = true
        fun digitsLeft() = (pos until input.length).any { input[it].isDigit() }
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets && (c == '0' || c == '9') -> {
                    while (pos < input.length && !input[pos].isDigit()) pos++
                    if (pos < input.length) {
                        out.append(input[pos]); extracted.append(input[pos]); pos++
                    } else if (c == '0') complete = false
                }
                else -> {
                    // A literal the text already holds at this place is taken over, not read as input.
                    if (pos < input.length && input[pos] == c) pos++
                    if (digitsLeft() || (autocomplete && out.isNotEmpty() && complete)) out.append(c)
                }
            }
            if (!complete) break
        }
        val formatted = out.toString()
        return Result(CaretString(formatted, formatted.length), extracted.toString(), complete && !digitsLeft())
    }
}
