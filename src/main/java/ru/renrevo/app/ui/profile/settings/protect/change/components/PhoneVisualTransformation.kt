/*
 * Shows the raw phone digits in the same mask as formatPhone, while the stored text stays
 * unformatted. PhoneOffsetMapping translates cursor positions between the two forms.
 */
package ru.renrevo.app.ui.profile.settings.protect.change.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val rawDust = text.text
        val sb = StringBuilder()
        sb.append("+7 (")
        rawDust.forEachIndexed { index, c ->
            sb.append(c)
            if (index == 2) {
                sb.append(") ")
            }
            if (index == 5) {
                sb.append("-")
            }
            if (index == 7) {
                sb.append("-")
            }
        }
        // Empty input shows the "+7 (   )" placeholder. The mapping then sends every displayed
        // offset back to 0.
        val transStr = when {
            rawDust.isEmpty() -> "+7 (   )"
            else -> sb.toString()
        }
        return TransformedText(
            AnnotatedString(transStr),
            PhoneOffsetMapping(transStr, rawDust)
        )
    }
}
