/*
 * Draws one notification as a tappable Compose row with an optional divider beneath it.
 */
package ru.renrevo.features.notifications.composefunc

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.notification.Notification

/**
 * One notification row: its title, accented while the notification is new, and its body; a
 * divider follows unless showDivider is false.
 */
@Composable
fun NotificationRowRender(
    notification: Notification,
    onNotificationClick: () -> Unit,
    showDivider: Boolean,
) {
    // clickable comes before padding, so the 16dp padded margin is part of the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onNotificationClick)
            .padding(16.dp)
    ) {
        // New and read titles share the 16sp size and differ only in the TextSize style chosen.
        Text(
            text = notification.title,
            style = getStyleText(if (notification.isNew) TextSize.Accent(16.sp) else TextSize.Primary(16.sp))
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The body always uses the secondary 14sp style, whatever isNew is.
        Text(text = notification.body, style = getStyleText(TextSize.Secondary(14.sp)))
    }
    if (showDivider) {
        // The divider sits outside the Column, so it is not padded, spans the full width and lies
        // outside the tap target.
        Divider(modifier = Modifier.fillMaxWidth().height(1.dp), color = borderColor())
    }
}
