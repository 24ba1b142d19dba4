/*
 * Maps the notification-settings DTO tree into core model objects, with one extension function per
 * type. toNotificationSettingsResponse starts at the top and each function calls the next level
 * down: sections, then groups, then settings, then channels, periodicity and alerts. Nullable
 * lists and nested objects are mapped through ?., so a null stays null rather than becoming empty.
 * @file:JvmName fixes the class name that Java callers see.
 */
@file:JvmName("NotificationSettingsResponseDTOKt")

package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.NotificationChannel
import ru.renrevo.core.model.user.NotificationChannelType
import ru.renrevo.core.model.user.NotificationGroup
import ru.renrevo.core.model.user.NotificationPeriodicity
import ru.renrevo.core.model.user.NotificationPeriodicityItem
import ru.renrevo.core.model.user.NotificationSection
import ru.renrevo.core.model.user.NotificationSetting
import ru.renrevo.core.model.user.NotificationSettingsAlert
import ru.renrevo.core.model.user.NotificationSettingsAlertButton
import ru.renrevo.core.model.user.NotificationSettingsResponse

/**
 * These are the wire values of a channel type. The match in toNotificationChannelType is exact and
 * case-sensitive.
 */
private const val SETTING_SMS = "sms"

private const val SETTING_PUSH = "push"

private const val SETTING_EMAIL = "email"

fun NotificationChannelDTO.toNotificationChannel() =
    NotificationChannel(
        id = id,
        type = type.toNotificationChannelType(),
        name = name,
        selected = selected
    )

/**
 * Maps a wire string to a channel type: "sms" gives SMS, "push" gives PUSH and "email" gives
 * EMAIL. Null or any other string, including "SMS" in another case, gives null.
 */
fun String?.toNotificationChannelType() =
    when (this) {
        SETTING_SMS -> NotificationChannelType.SMS
        SETTING_PUSH -> NotificationChannelType.PUSH
        SETTING_EMAIL -> NotificationChannelType.EMAIL
        else -> null
    }

fun NotificationGroupDTO.toNotificationGroup() =
    NotificationGroup(
        title = title,
        iconUrl = iconUrl,
        info = info?.toNotificationSettingsAlert(),
        settings = settings?.map { it.toNotificationSetting() }
    )

fun NotificationPeriodicityDTO.toNotificationPeriodicity() =
    NotificationPeriodicity(
        title = title,
        description = description,
        items = items?.map { it.toNotificationPeriodicityItem() }
    )

fun NotificationPeriodicityItemDTO.toNotificationPeriodicityItem() =
    NotificationPeriodicityItem(
        id = id,
        name = name,
        selected = selected
    )

fun NotificationSectionDTO.toNotificationSection() =
    NotificationSection(
        title = title,
        groups = groups?.map { it.toNotificationGroup() }
    )

/**
 * Both deselect alerts go through the same alert mapping. Channels, periodicity and either alert
 * may each be null and are then left null.
 */
fun NotificationSettingDTO.toNotificationSetting() =
    NotificationSetting(
        id = id,
        name = name,
        selected = selected,
        channels = channels?.map { it.toNotificationChannel() },
        periodicity = periodicity?.toNotificationPeriodicity(),
        settingDeselectAlert = settingDeselectAlert?.toNotificationSettingsAlert(),
        channelDeselectAlert = channelDeselectAlert?.toNotificationSettingsAlert()
    )

fun NotificationSettingsAlertDTO.toNotificationSettingsAlert() =
    NotificationSettingsAlert(
        title = title,
        description = description,
        btnOk = btnOk?.toNotificationSettingsAlertButton(),
        btnCancel = btnCancel?.toNotificationSettingsAlertButton()
    )

fun NotificationSettingsAlertButtonDTO.toNotificationSettingsAlertButton() =
    NotificationSettingsAlertButton(
        name = name,
        actionApp = actionApp
    )

fun NotificationSettingsResponseDTO.toNotificationSettingsResponse() =
    NotificationSettingsResponse(
        success = success,
        sections = sections?.map { it.toNotificationSection() }
    )
