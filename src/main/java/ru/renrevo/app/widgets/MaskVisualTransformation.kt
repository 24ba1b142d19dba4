/*
 * Shows typed text through a mask in which '#' takes one input character and every other character
 * is a literal, and maps cursor offsets in both directions.
 */
package ru.renrevo.app.widgets

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.math.abs

class MaskVisualTransformation(private val mask: String) : VisualTransformation {
    /**
     * Indices of the literal mask characters, which filter inserts before the next input
     * character.
     */
    private val literalIndices = ArrayList<Int>().apply {
        mask.indices.forEach {
            if (mask[it] != '#') add(it)
        }
    }


    private fun createOffsetMapping(): OffsetMapping = object : OffsetMapping {
        // Counts the '#' slots in the first offset mask characters, e.g. mask '##.##' with offset
        // 3 gives 2.
        override fun transformedToOriginal(offset: Int): Int =
            mask.take(abs(offset)).count { it == '#' }

        // Returns one past the index of the offset-th '#': offset 3 in '##.##' gives 4.
        override fun originalToTransformed(offset: Int): Int {
            val itOffset = abs(offset)
            if (itOffset == 0) {
                return 0
            } else {
                var counter = 0
                var str: String = mask
                for (i in mask.indices) {
                    if (mask[i] == '#') counter++
                    if (counter >= itOffset) {
                        str = str.substring(0, i)
                        break
                    }
                }
                return str.length + 1
            }
        }
    }


    override fun filter(text: AnnotatedString): TransformedText {
        var originalIndex = 0
        var formatted = ""
        // With mask '##.##', input '1234' becomes '12.34'; a literal appears only once a typed
        // character follows it.
        text.indices.forEach { i ->
            val char = text[i]
            while (literalIndices.contains(originalIndex))
                formatted += mask[originalIndex++]
            formatted += char
            originalIndex++
        }

        return TransformedText(AnnotatedString(formatted), createOffsetMapping())
    }
}
