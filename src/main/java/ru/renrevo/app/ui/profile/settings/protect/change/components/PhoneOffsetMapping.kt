package ru.renrevo.app.ui.profile.settings.protect.change.components

import androidx.compose.ui.text.input.OffsetMapping
import kotlin.ranges.coerceIn

// Offsets account for the "+7 (" prefix and the ") " and "-" separators.
class PhoneOffsetMapping(
    private val formatted: String,
    private val raw: String
) : OffsetMapping {

    /**
     * With empty raw text every offset maps to 0. Example: offset 8 falls in the 7..9 range and
     * maps to 3.
     */
    override fun transformedToOriginal(offset: Int): Int {
        if (raw.isEmpty()) return 0
        val index = when {
            offset < 4 -> 0
            offset <= 6 -> offset - 4
            offset <= 9 -> 3
            offset <= 12 -> offset - 6
            offset <= 15 -> offset - 7
            else -> raw.length
        }
        // Keeps the result inside 0..raw.length, so the cursor can never land past the typed
        // digits.
        return index.coerceIn(0, raw.length)
    }

    /**
     * Example: offset 3 maps to 9, and anything above 10 maps to the full formatted length.
     */
    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset <= 2 -> offset + 4
            offset <= 5 -> offset + 6
            offset <= 7 -> offset + 7
            offset <= 10 -> offset + 8
            else -> formatted.length
        }
    }
}
