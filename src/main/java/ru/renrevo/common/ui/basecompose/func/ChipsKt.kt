/*
 * Draws a rounded, clickable chip: a row with an optional icon followed by a label. The selected
 * flag switches both the fill and the text color between theme colors, and a tap anywhere in the
 * padded area calls onClick.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.getWhite
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

@Composable
fun Chips(
    text: String,
    isSelected: Boolean,
    icon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) {
    // This one value sets both the corner radius and the horizontal padding, so changing it also
    // changes the inner spacing.
    val cornerRadius = 12
    val backgroundColor = if (isSelected) {
        getMediumGray()
    } else {
        subBackgroundColor()
    }
    val shape = RoundedCornerShape(cornerRadius.dp)
    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes after clickable so the padding is part of the touch area.
    Row(
        modifier = Modifier.background(backgroundColor, shape)
            .clip(shape)
            .clickable {
                onClick.invoke()
            }
            .padding(
                horizontal = cornerRadius.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 4.dp gap is added only with an icon, so a text-only chip starts its label at the
        // padding edge.
        icon?.let {
            it.invoke()
            Spacer(modifier = Modifier.size(4.dp))
        }
        // The label is white on the selected gray and subText1Color on the unselected background.
        Text(
            text = text,
            color = if (isSelected) getWhite() else subText1Color(),
            style = getStyleText(TextSize.Custom(14.sp))
        )
    }
}
