/*
 * Lays out the notification settings screen as one scrollable column: a fixed intro text, an
 * optional warning, an info card, then one NotificationSection per entry in state.sections. The
 * same action callback goes to the warning and to every section, so their events reach the
 * caller's single handler.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsAction
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun NotificationSettingsContent(
    modifier: Modifier = Modifier,
    state: NotificationSettingsUi,
    action: (NotificationSettingsAction) -> Unit
) {
    // fillMaxSize followed by verticalScroll makes the whole screen, every section included,
    // scroll as one block; sections are composed eagerly, not lazily.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = "Здесь вы можете настроить оповещения под свои предпочтения и выбирать то, что интересно получать.",
            style = getStyleText(TextSize.Custom(14.sp))
        )

        // The 16dp spacer sits inside the if, so a hidden warning leaves no extra gap above the
        // info card.
        if (state.isVisibleWarning) {
            Spacer(Modifier.height(16.dp))
            NotificationSettingsWarning(
                modifier = Modifier.padding(horizontal = 16.dp),
                action = action
            )
        }

        Spacer(Modifier.height(16.dp))
        NotificationSettingsInfo(modifier = Modifier.padding(horizontal = 16.dp))

        // spacedBy(64.dp) adds 64dp only between sections, not before the first or after the last;
        // the top padding and the trailing Spacer supply those outer gaps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 64.dp, start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(64.dp)
        ) {
            state.sections.forEach {
                NotificationSection(stateSection = it, action = action)
            }
        }

        Spacer(Modifier.height(64.dp))
    }
}
