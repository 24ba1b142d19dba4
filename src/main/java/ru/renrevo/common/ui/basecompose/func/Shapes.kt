/*
 * Draws a filled circle in Compose; its size comes entirely from the caller's modifier.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

@Composable
fun Circle(color: Color, modifier: Modifier = Modifier) {
    // Clipping comes before the background, so the color fills only the circle; without a size
    // modifier the empty Box measures zero.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = color)
    )
}
