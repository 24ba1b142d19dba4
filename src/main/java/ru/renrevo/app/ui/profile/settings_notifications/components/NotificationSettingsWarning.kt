/*
 * Draws a rounded, clickable banner saying that order notifications are off and suggesting the
 * user turn them on in the phone settings. The whole card sends a single
 * NotificationSettingsAction.OnClickHeaderWarning to the caller's action callback. The inner
 * "Включить" chip has no click handler of its own, so tapping it also goes through the card. All
 * content is fixed: Russian strings, a drawable, and a small chip with a settings icon, stacked in
 * a centered column.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsAction
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.infoBannerColor
import ru.renrevo.common.ui.core.mainTextColor

@Composable
fun NotificationSettingsWarning(
    modifier: Modifier = Modifier,
    action: (NotificationSettingsAction) -> Unit
) {
    // Clip comes before clickable so the ripple is cut to the 16dp corners; padding comes last, so
    // the tap area and background both include the 16dp inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = { action(NotificationSettingsAction.OnClickHeaderWarning) })
            .background(infoBannerColor(), RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative image: contentDescription is null, so accessibility services skip it and read
        // the texts below instead.
        Image(
            painter = painterResource(R.drawable.ic_notifications_off),
            contentDescription = null,
            modifier = Modifier.size(34.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Уведомления о заказах выключены",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Heading(16.sp))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Включите их в настройках телефона, чтобы не пропустить важное",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Body(14.sp))
        )
        Spacer(modifier = Modifier.height(16.dp))
        // wrapContentSize keeps the chip only as wide as its icon and label, not the full card
        // width; without a clickable, its taps reach the card.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundColor(), RoundedCornerShape(8.dp))
                .padding(horizontal = 10.dp, vertical = 6.dp)
        ) {
            // Icon tints its painter with mainTextColor(), whereas the Image above draws
            // ic_notifications_off in its own colors.
            Icon(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = null,
                tint = mainTextColor()
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Включить",
                style = getStyleText(TextSize.Body(14.sp))
            )
        }
    }
}
