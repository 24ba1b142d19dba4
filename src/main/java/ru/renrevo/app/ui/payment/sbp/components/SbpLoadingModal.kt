/*
 * Draws a placeholder sheet: the shared SBP header, then three rounded rows painted by
 * customBrush. Nothing here depends on loaded data, and the only input is the action callback,
 * which is handed to the header.
 */
package ru.renrevo.app.ui.payment.sbp.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.payment.sbp.SbpAction
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun SbpLoadingModal(
    action: (SbpAction) -> Unit
) {
    // The outer Box clips to rounded top corners and paints the background; the inner Column adds
    // the padding, so the padded area inherits that fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(backgroundColor())
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The callback is forwarded unchanged, so any header controls report through the same
            // SbpAction channel as the rest of the flow.
            SbpModalHeader(action = action)
            Spacer(modifier = Modifier.size(24.dp))
            // Placeholder rows
            repeat(3) {
                // customBrush gets the host view's width in pixels minus 32, as a Float; a
                // 1080-pixel-wide view gives 1048f.
                Box(
                    modifier = Modifier
                        .height(44.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(subBackgroundColor())
                        .customBrush((LocalView.current.width - 32).toFloat())
                )
                // The spacer follows every row, including the last, so three rows add three 12dp
                // gaps.
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}
