/*
 * Renders the text inside a Box and lays an empty overlay Box over it, sized to the text, which
 * paints one slanted line in the given colour across it.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun CrossedText(
    text: String,
    styleText: TextStyle,
    colorCrossedLine: Color
) {
    // The outer Box takes its size from the Text, and matchParentSize makes the overlay exactly as
    // large as the text without enlarging the Box.
    Box {
        Text(text = text, modifier = Modifier, style = styleText)

        // Diagonal line drawn over the whole text area, from upper right to lower left
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawBehind {
                    // The line runs from 30% to 70% of the height. For example, a 100 px tall text
                    // gets a stroke from (width, 30) to (0, 70). strokeWidth is in pixels, so the
                    // line's look varies with screen density.
                    drawLine(
                        color = colorCrossedLine,
                        start = Offset(this.size.width, this.size.height * .3f),
                        end = Offset(0f, this.size.height - this.size.height * .3f),
                        strokeWidth = 6f
                    )
                }
        ) {}
    }
}
