/*
 * Draws a placeholder layout for the order-placed sheet while its content loads: a column with
 * rounded top corners holds a small handle bar and a stack of fixed-size boxes, each filled
 * through customBrush. Box widths come from the screen width in dp less fixed margins. Every
 * customBrush call gets the same float, taken from the host view's pixel width.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor

@Composable
fun OrderPlacedLoadingScreen() {
    // Clipping and background share the same 12 dp top-corner shape, so both the fill and the
    // children end at the rounded top edge. Inside the 16 dp padding, the content area is 32 dp
    // narrower than the column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A small 24 by 4 dp bar in the border colour, centred at the top of the sheet.
        Box(
            modifier = Modifier
                .size(width = 24.dp, height = 4.dp)
                .background(borderColor(), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
        )

        Spacer(modifier = Modifier.size(32.dp))

        // customBrush receives LocalView.current.width, which is in pixels, minus 64. For example,
        // a 1080 px view gives 1016f.
        Box(
            modifier = Modifier
                .size(160.dp)
                .customBrush((LocalView.current.width - 64).toFloat())
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Текст-заглушка
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 64.dp)
                .customBrush((LocalView.current.width - 64).toFloat())
        )

        Spacer(modifier = Modifier.size(8.dp))

        Box(
            modifier = Modifier
                .height(60.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 64.dp)
                .customBrush((LocalView.current.width - 64).toFloat())
        )

        // The two button placeholders below use the screen width less 32 dp, wider than the text
        // blocks' width less 64 dp. On a 360 dp screen that is 328 dp versus 296 dp.
        Spacer(modifier = Modifier.size(32.dp))

        // Кнопка-заглушка
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush((LocalView.current.width - 64).toFloat())
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Вторая кнопка-заглушка
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush((LocalView.current.width - 64).toFloat())
        )

        Spacer(modifier = Modifier.size(8.dp))
    }
}
