// Stand-in for the input-mask library's formatter (the resolver finds no copy of the library on Maven
// Central). A mask such as "+7 ([000]) [000]-[00]-[00]": each '0' inside brackets takes one digit, every
// other character is a literal.
package mask

import caret.CaretText

class InputMask(private val format: String) {

    class Result(private val formattedText: CaretText, private val extractedValue: String) {
        fun formattedText(): CaretText = formattedText
        fun extractedValue(): String = extractedValue
    }

    /**
     * Fills the digit slots with the digits of [text] in order (other characters in the text are
     * skipped) and writes the literals between them; a literal that the text already holds at that
     * point is taken from it. Formatting stops when the text runs out; with [autocomplete] the literals
     * up to the next slot are still written. The extracted value is the digits that filled slots.
     */
    fun format(text: CaretText, autocomplete: Boolean): Result {
        val input = text.text()
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var position = 0
        var inSlot = false
        for (symbol in format) {
            when {
                symbol == '[' -> inSlot = true
                symbol == ']' -> inSlot = false
                inSlot && symbol == '0' -> {
                    while (position < input.length && !input[position].isDigit()) position++
                    if (position == input.length) break
                    formatted.append(input[position])
                    extracted.append(input[position])
                    position++
                }
                else -> {
                    if (position == input.length && !autocomplete) break
                    formatted.append(symbol)
                    if (position < input.length && input[position] == symbol) position++
                }
            }
        }
        return Result(CaretText(formatted.toString(), formatted.length), extracted.toString())
    }
}
