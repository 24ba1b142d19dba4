/*
 * Builds the notification settings screen state from a server response that may be null, and
 * always marks the load as successful. Sections, groups, settings and channels are mapped level by
 * level into matching UI models, and missing text fields become empty strings. The two caller
 * flags pass straight through: one sets warning visibility and the other records whether the
 * profile email is empty.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

import ru.renrevo.app.ui.profile.settings_notifications.NotificationLoadState
import ru.renrevo.app.ui.profile.settings_notifications.NotificationSettingsState
import ru.renrevo.core.model.user.NotificationSettingsResponse

/**
 * Stateless holder, so the same inputs always give an equal state.
 */
object NotificationSettingsMapper {
    /**
     * A null response or null sections gives an empty section list, but null groups, settings or
     * channels stay null because only the outer list has orEmpty. Each channel copies its parent
     * setting id, so a channel toggle can be traced to its setting. A missing channel selected
     * flag becomes false, while setting.selected is passed unchanged. The info icon shows exactly
     * when group.info is present, and that info becomes the alert. For periodicity items [A false,
     * B true, C true], selectedText is "B"; if no item is selected, it is null, and the full
     * periodicity object is kept as payload.
     */
    fun toScreenState(
        response: NotificationSettingsResponse?,
        isEnableSystemNotification: Boolean,
        isEmptyEmailProfile: Boolean
    ): NotificationSettingsState = NotificationSettingsState(
        screenStatus = NotificationLoadState.Success,
        ui = NotificationSettingsUi(
            isVisibleWarning = isEnableSystemNotification,
            sections = response?.sections
                ?.map { section ->
                    NotificationSectionUi(
                        title = section.title.orEmpty(),
                        groups = section.groups
                            ?.map { group ->
                                NotificationGroupUi(
                                    title = group.title.orEmpty(),
                                    icon = group.iconUrl,
                                    isVisibleInfoIcon = group.info != null,
                                    infoAlert = group.info,
                                    settings = group.settings
                                        ?.map { setting ->
                                            NotificationSettingUi(
                                                settingId = setting.id.orEmpty(),
                                                name = setting.name.orEmpty(),
                                                selected = setting.selected,
                                                channels = setting.channels
                                                    ?.map { channel ->
                                                        NotificationChannelUi(
                                                            settingId = setting.id.orEmpty(),
                                                            channelId = channel.id.orEmpty(),
                                                            type = channel.type,
                                                            name = channel.name.orEmpty(),
                                                            selected = channel.selected ?: false
                                                        )
                                                    },
                                                periodicity = setting.periodicity?.let { p ->
                                                    NotificationPeriodicityUi(
                                                        name = p.title,
                                                        selectedText = p.items?.firstOrNull { it.selected == true }?.name,
                                                        payload = p
                                                    )
                                                },
                                                settingDeselectAlert = setting.settingDeselectAlert,
                                                channelDeselectAlert = setting.channelDeselectAlert
                                            )
                                        }
                                )
                            }
                    )
                }
                .orEmpty()
        ),
        isEmptyEmailProfile = isEmptyEmailProfile
    )
}
