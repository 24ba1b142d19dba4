/*
 * Shows a placeholder for the same sheet while data loads. It keeps the same title and rounded top
 * shape, then draws three fixed-height shimmer bars spaced like the real list rows. The close
 * callback is empty, so this title bar's close control does nothing here. Unlike the loaded
 * version, the outer column sets no background color.
 */
package ru.renrevo.app.ui.payment.addnewtype.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
internal fun PaymentMethodLoading() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp
                )
            )
            .padding(bottom = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBarBottomSheet(
            modifier = Modifier.padding(16.dp),
            text = "Новый способ оплаты",
            clickClose = { }
        )

        // The index runs 0, 1, 2.
        repeat(3) {
            // Padding comes before clip, so each bar is inset 16.dp per side and rounded inside
            // those insets. The shimmer gets the hosting view's width in pixels less 32.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(subBackgroundColor())
                    .customBrush((LocalView.current.width - 32).toFloat())
            )
            // Bars 0 and 1 are followed by a divider with 12.dp vertical padding. The last bar
            // gets a 12.dp spacer instead, so the bottom gap still matches.
            if (it < 2) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = borderColor()
                )
            } else {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
