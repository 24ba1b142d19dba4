/*
 * Draws a round checkbox whose checked state is held by the caller, which gets the toggled value
 * through onCheckedChange on each enabled click. When checked, both fill and border use
 * checkedColor and the optional icon is drawn inside; when unchecked, only an uncheckedColor
 * outline shows.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.HighlightColor
import ru.renrevo.common.ui.core.LineFirstColor

@Composable
fun RoundCheckbox(
    @DrawableRes icon: Int?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    checkedColor: Color = HighlightColor,
    uncheckedColor: Color = LineFirstColor,
    size: Dp = 24.dp,
) {
    val checkboxColor = if (checked) {
        checkedColor
    } else {
        uncheckedColor
    }

    val backgroundColor = if (checked) {
        checkedColor
    } else Color.Transparent

    // Color.Unspecified makes Icon skip tinting, so the drawable keeps its own colors.
    val iconTint: Color = Color.Unspecified


    // Padding comes before size, so the 12dp sits outside the circle; clip precedes background so
    // the fill is round.
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor)
            .border(
                width = 1.dp,
                color = checkboxColor,
                shape = CircleShape
            )
            .clickable(enabled, onClick = { onCheckedChange(!checked) }), contentAlignment = Alignment.Center
    ) {
        // A null icon leaves a plain circle, and the icon appears only while checked, at 80% of
        // the size (24dp gives 19.2dp).
        icon?.let {
            if (checked) {
                androidx.compose.material3.Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(size * 0.8f),
                    iconTint,
                )
            }
        }
    }
}
