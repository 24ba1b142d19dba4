/*
 * Draws a code-entry display. NumberBox takes the first four characters of the entered text and
 * passes each, with a color, to TextFieldBox, which draws that character above an underline of the
 * same color. The whole row is one click target that calls onOtpFieldClick, so tapping any cell
 * has the same effect.
 */
package ru.renrevo.app.ui.profile.settings.protect.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.textStyleOf

// Shows the four digit cells of the entered code; a filled cell uses the active color
@Composable
fun NumberBox(codeText: String, onOtpFieldClick: () -> Unit) {

    // Used with indication = null, it makes the row clickable with no visual press feedback;
    // remember keeps the same source across recompositions.
    val int = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = int, indication = null) { onOtpFieldClick() },
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A cell shows the character at its index only if the text is long enough, otherwise an
        // empty string; with "12", cells one and two are filled and cells three and four are
        // blank. Characters after the fourth are never shown.
        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText != "") codeText[0].toString() else "",
            color = if (codeText.isNotEmpty()) mediumGray else mainTextColor(),
        )

        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText.count() >= 2) codeText[1].toString() else "",
            color = if (codeText.isNotEmpty() && codeText.count() >= 2) mediumGray else mainTextColor(),
        )

        TextFieldBox(
            codeText.let {
                if (it.isNotEmpty() && it.count() >= 3) codeText[2].toString() else ""
            },
            if (codeText.isNotEmpty() && codeText.count() >= 3) mediumGray else mainTextColor()
        )

        TextFieldBox(
            codeText.let {
                if (it.isNotEmpty() && it.count() >= 4) codeText[3].toString() else ""
            },
            if (codeText.isNotEmpty() && codeText.count() >= 4) mediumGray else mainTextColor()
        )
    }
}

@Composable
private fun TextFieldBox(text: String, color: Color) {
    // The fixed 76 by 63 dp size keeps each cell the same size, empty or filled, so the row does
    // not shift as digits arrive.
    Box(
        modifier = Modifier
            .height(76.dp)
            .width(63.dp), contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxHeight()
        ) {
            Text(
                text = text,
                color = color,
                style = textStyleOf(TextSize.Custom(40.sp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The 45 dp underline takes the digit's color, so it is mediumGray under a filled cell
            // and mainTextColor under an empty one.
            Divider(
                Modifier
                    .width(45.dp),
                thickness = 2.dp, color = color
            )
        }
    }
}
