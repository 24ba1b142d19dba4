package ru.renrevo.app.widgets.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.renrevo.common.ui.core.AppColors

/**
 * A row of page dots, [space] apart; the dot of [selectedPage] takes the accent colour, the others
 * the neutral one, and the change of colour runs for [animationDurationMillis].
 */
@Composable
fun PageIndicator(
    numberOfPages: Int,
    selectedPage: Int,
    space: Dp,
    width: Dp,
    height: Dp,
    animationDurationMillis: Int,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(space)) {
        repeat(numberOfPages) { page ->
            val color by animateColorAsState(
                targetValue = if (page == selectedPage) AppColors.accent() else AppColors.neutral(),
                animationSpec = tween(animationDurationMillis),
                label = "page indicator"
            )
            Box(modifier = Modifier.size(width, height).background(color, CircleShape))
        }
    }
}
