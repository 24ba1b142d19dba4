package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.common.extensions.customBrush

/**
 * The count is fixed at 7 and takes no input. Every box gets an identical modifier, so the boxes
 * never differ from one another.
 */
internal object ComposableSingletonsCatalogGridSearchHistoryDelegateAdapter {
    val `lambda-1`: @Composable () -> Unit = {
        // Seven empty boxes, each a third of the screen width minus 48
        for (index in 0 until 7) {
            // On a 360 dp screen each box is (360 - 48) / 3 = 104 dp wide and 34 dp tall. The
            // shimmer width gets the same treatment in pixels, so 1080 gives 344.
            Box(
                Modifier.height(34.dp)
                    .width(((LocalConfiguration.current.screenWidthDp - 48) / 3).dp)
                    .customBrush(((LocalView.current.width - 48) / 3).toFloat())
            )
        }
    }
}
