/*
 * Shows a small red circular badge holding a number, shifted up and to the right. It animates in
 * and out as the count turns positive or not.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.textStyle

@Composable
fun RedDotCount(
    count: Int?
) {
    // Only positive counts show the badge. Null, zero and negative values hide it, and switching
    // between these states animates instead of popping.
    AnimatedVisibility(visible = count != null && count > 0) {
        // Offset moves the badge 4dp right and 4dp up. The background comes before padding, so the
        // red circle covers the padding around the digits.
        Text(
            text = count.toString(),
            modifier = Modifier
                .offset(x = 4.dp, y = -4.dp)
                .background(color = criticalRedColor(), shape = CircleShape)
                .padding(horizontal = 4.dp, vertical = 2.dp)
                .clip(CircleShape),
            style = textStyle(AppTextStyles.Caption(10.sp))
        )
    }

}
