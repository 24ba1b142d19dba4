/*
 * Shows a read-only, tappable field: an optional label above a rounded box whose content falls
 * back to a hint when there is no text. The box does no editing itself, and each tap only calls
 * onClickText.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize

/**
 * If text is null or empty, hint is shown. If hint is also null, an empty string is shown, but the
 * box keeps its padding and background, so it still takes space and can be tapped.
 */
@Composable
fun CustomEditTextCompose(text: String?, description: String?, hint: String?, onClickText: () -> Unit) {
    Column {

        // With no description, both the label and its 10 dp gap are left out, so the box sits at
        // the top of the column.
        if (description != null) {
            Text(
                text = description,
                style = getStyleText(TextSize.Label(14.sp))
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        // clickable comes before background and padding, so the whole rounded area, padding
        // included, reacts to taps. indication = null means no press feedback is drawn. Long
        // content is cut to three lines with an ellipsis.
        Text(
            text = if (text.isNullOrEmpty()) hint ?: "" else text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClickText() })
                .background(color = subBackgroundColor(), shape = RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = getStyleText(TextSize.Body(16.sp))
        )
    }
}
