/*
 * Draws the notification settings screen as nested composables: a section holds groups, a group
 * holds settings, and a setting holds its channel switches and an optional periodicity row.
 * NotificationSection is the only non-private entry point, and it hands the same action callback
 * down every level. No level keeps or changes the values it shows. Each toggle or tap is sent
 * upward as a NotificationSettingsAction. The only state held here is the remembered interaction
 * source for a group's info icon.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.renrevo.app.R
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsAction
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subText2Color

/**
 * One channel row at a fixed 46dp height. The name takes weight 1f, so the switch is pushed to the
 * right edge whatever the name's length.
 */
@Composable
private fun NotificationChannel(
    modifier: Modifier = Modifier,
    stateChannel: NotificationChannelUi,
    action: (NotificationSettingsAction) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stateChannel.name,
            modifier = Modifier.weight(1f),
            style = getStyleText(TextSize.Body(14.sp))
        )

        // The switch reads its state from stateChannel.selected and does not store the new value.
        // It sends the setting id, channel type and channel id with the new value, so the handler
        // can tell which channel of which setting changed.
        SwitchRenreVo(
            checked = stateChannel.selected,
            onCheckedChange = {
                action(
                    NotificationSettingsAction.OnToggleChannel(
                        settingId = stateChannel.settingId,
                        type = stateChannel.type,
                        channelId = stateChannel.channelId,
                        newValue = it
                    )
                )
            }
        )
    }
}

/**
 * Draws a group header followed by its settings, 8dp apart. A null settings list leaves only the
 * header.
 */
@Composable
private fun NotificationGroup(
    modifier: Modifier = Modifier,
    stateGroup: NotificationGroupUi,
    action: (NotificationSettingsAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stateGroup.title,
                style = getStyleText(TextSize.Title(18.sp))
            )

            // The remote icon is added only when a URL is present, with a 2dp gap after the title.
            // If the info icon is also shown, the title is followed by a 2dp gap, the 24dp image,
            // a 4dp gap and then the info icon.
            stateGroup.icon?.let { url ->
                Spacer(modifier = Modifier.width(2.dp))

                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    contentScale = ContentScale.FillWidth
                )
            }

            if (stateGroup.isVisibleInfoIcon) {
                Spacer(modifier = Modifier.width(4.dp))

                // The interaction source is remembered so the same instance is kept across
                // recompositions while the info icon is shown. Passing it together with a null
                // indication makes the tap show no visual feedback.
                val interactionSource = remember { MutableInteractionSource() }

                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // The group's infoAlert is forwarded exactly as it is, so deciding what to
                        // show is left to the action handler.
                        action(NotificationSettingsAction.OnClickInfoGroup(data = stateGroup.infoAlert))
                    }
                )
            }
        }

        stateGroup.settings?.forEach { setting ->
            NotificationSetting(
                stateSetting = setting,
                action = action
            )
        }
    }
}

/**
 * Draws a single tappable row for a periodicity choice. Tapping anywhere in the 46dp row sends the
 * payload it holds, not the displayed text.
 */
@Composable
private fun NotificationPeriodicity(
    modifier: Modifier = Modifier,
    state: NotificationPeriodicityUi,
    action: (NotificationSettingsAction) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .clickable {
                action(
                    NotificationSettingsAction.OnClickPeriodicity(state.payload)
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only the name carries weight 1f. When the name is null, nothing fills the width, so the
        // 4dp spacer, the selected text and the arrow are packed at the start of the row instead
        // of at its end.
        state.name?.let { name ->
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f),
                style = getStyleText(TextSize.Body(14.sp))
            )
        }

        Spacer(modifier = Modifier.width(4.dp))

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            state.selectedText?.let { selectedText ->
                Text(
                    text = selectedText,
                    modifier = Modifier,
                    style = getStyleText(TextSize.Caption(14.sp))
                )
            }

            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = subText2Color()
            )
        }
    }
}

/**
 * Draws a section title at 24sp with its groups stacked below, 32dp apart. A null groups list
 * leaves only the title.
 */
@Composable
fun NotificationSection(
    modifier: Modifier = Modifier,
    stateSection: NotificationSectionUi,
    action: (NotificationSettingsAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stateSection.title,
            modifier = Modifier.fillMaxWidth(),
            style = getStyleText(TextSize.Title(24.sp))
        )

        stateSection.groups?.forEach { group ->
            NotificationGroup(
                stateGroup = group,
                action = action
            )
        }
    }
}

/**
 * Draws a setting's title row, a divider and a collapsible block with its channels and
 * periodicity. A non-null selected adds a master switch that controls whether that block is shown.
 */
@Composable
private fun NotificationSetting(
    modifier: Modifier = Modifier,
    stateSetting: NotificationSettingUi,
    action: (NotificationSettingsAction) -> Unit
) {
    // A setting without a switch always shows its channels
    val isVisibleSettings = stateSetting.selected ?: true

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stateSetting.name,
                modifier = Modifier.weight(1f),
                style = getStyleText(TextSize.Body(14.sp))
            )

            // The switch appears only when selected is non-null. The setting's deselect alert is
            // sent with every toggle, in either direction, so the handler can decide whether to
            // ask before turning the setting off.
            stateSetting.selected?.let { isChecked ->
                SwitchRenreVo(
                    checked = isChecked,
                    onCheckedChange = { newState ->
                        action(
                            NotificationSettingsAction.OnToggleSetting(
                                settingId = stateSetting.settingId,
                                newValue = newState,
                                deselectAlert = stateSetting.settingDeselectAlert
                            )
                        )
                    }
                )
            }
        }

        // A setting without a switch has no switch in its title row, so it gets 16dp of extra
        // space before the divider. A setting with a switch gets no spacer.
        if (stateSetting.selected == null) {
            Spacer(modifier = Modifier.height(16.dp))
        }

        Divider(color = borderColor())

        // The block is hidden only when selected is false. For example, a setting with selected =
        // false shows just its title, switch and divider; when new state arrives with selected =
        // true, the channels and periodicity fade in below.
        AnimatedVisibility(
            visible = isVisibleSettings,
            modifier = Modifier.fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each channel is followed by its own divider. The periodicity row, if present,
                // always comes after all channels, so the block ends with a divider whenever it
                // has any content.
                stateSetting.channels?.forEach {
                    NotificationChannel(
                        stateChannel = it,
                        action = action
                    )

                    Divider(color = borderColor())
                }

                stateSetting.periodicity?.let {
                    NotificationPeriodicity(
                        state = it,
                        action = action
                    )

                    Divider(color = borderColor())
                }
            }
        }
    }
}
