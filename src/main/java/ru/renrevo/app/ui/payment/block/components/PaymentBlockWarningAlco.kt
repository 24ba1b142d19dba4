/*
 * Renders a full-width warning banner with the icon and title from PaymentBlockWarningAlcoUi,
 * shown on a rounded secondary background. The caller's modifier comes first, then full width and
 * the background are added, so outer spacing set by the caller stays outside the colored area.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.secondaryBackgroundColor
import ru.renrevo.common.ui.core.white

@Composable
fun PaymentBlockWarningAlco(
    modifier: Modifier = Modifier,
    ui: PaymentBlockWarningAlcoUi
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                secondaryBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription lets accessibility services skip the icon and rely on the
            // title text. The white tint replaces the drawable's own colors, and there is no end
            // padding because the gap comes from the text's 16 dp padding.
            Icon(
                painter = painterResource(ui.icon),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                tint = white
            )

            // The text has no weight or maxLines, so a long title wraps within the width left
            // after the icon.
            Text(
                text = ui.title,
                modifier = Modifier.padding(16.dp),
                style = TextSize.Body(14.sp).getStyleText()
            )
        }
    }
}
