/*
 * Draws a rounded info card with an icon and a fixed notice text side by side, vertically
 * centered, on the primary background colour. It takes no state or callbacks, so it always renders
 * the same content.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.primaryBackgroundColor

@Composable
fun NotificationSettingsInfo(
    modifier: Modifier = Modifier
) {
    // Clip and background use the same 12dp rounded shape, and padding comes after them, so the
    // 16dp horizontal and 12dp vertical inset stays inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(primaryBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the icon, so only the text
        // is announced.
        Image(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null
        )

        Spacer(Modifier.width(12.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Сообщения о статусах заказов и движению КеГЛей будут включены всегда, даже если " +
                " выключить все поля",
            style = getStyleText(TextSize.Custom(14.sp))
        )
    }
}
