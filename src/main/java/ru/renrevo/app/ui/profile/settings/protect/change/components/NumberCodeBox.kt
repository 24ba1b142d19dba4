/*
 * Draws a four-slot code display. NumberBox gives each TextFieldBox one character of codeText and
 * forwards a tap anywhere on the row to onOtpFieldClick. Filled slots draw the character and its
 * underline in mediumGray; empty slots use the main text color.
 */
package ru.renrevo.app.ui.profile.settings.protect.change.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray

@Composable
fun NumberBox(
    codeText: String,
    onOtpFieldClick: () -> Unit,
) {
    // A remembered interaction source with a null indication makes the whole row clickable without
    // a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = interactionSource
            ) { onOtpFieldClick() },
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Slot i shows codeText[i] only when the length is greater than i. For "12", the first two
        // slots show 1 and 2 in mediumGray and the last two are blank in the main color.
        // Characters past the fourth are never drawn.
        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText != "") codeText[0].toString() else "",
            color = if (codeText.isNotEmpty()) mediumGray else mainTextColor()
        )
        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText.length >= 2) codeText[1].toString() else "",
            color = if (codeText.isNotEmpty() && codeText.length >= 2) mediumGray else mainTextColor()
        )
        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText.length >= 3) codeText[2].toString() else "",
            color = if (codeText.isNotEmpty() && codeText.length >= 3) mediumGray else mainTextColor()
        )
        TextFieldBox(
            text = if (codeText.isNotEmpty() && codeText.length >= 4) codeText[3].toString() else "",
            color = if (codeText.isNotEmpty() && codeText.length >= 4) mediumGray else mainTextColor()
        )
    }
}

/**
 * A fixed 63 by 76 dp cell that stacks the character above an 8 dp gap and a 45 dp underline. Both
 * share one color, so the underline also shows whether the slot is filled.
 */
@Composable
private fun TextFieldBox(text: String, color: Color) {
    Box(
        modifier = Modifier
            .height(76.dp)
            .width(63.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 40 sp cap style keeps a single character centered in the cell.
            Text(
                text = text,
                color = color,
                style = getStyleText(
                    TextSize.TextSizeCapA(40.sp)
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Divider(
                color = color, thickness = 2.dp,
                modifier = Modifier.width(45.dp)
            )
        }
    }
}
