/*
 * Describes one notification setting with nested channels, periodicity and two deselect alerts,
 * where every property is nullable and the whole tree is Serializable.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSetting(
    val id: String?,
    val name: String?,
    val selected: Boolean?,
    val channels: List<NotificationChannel>?,
    val periodicity: NotificationPeriodicity?,
    val settingDeselectAlert: NotificationSettingsAlert?,
    val channelDeselectAlert: NotificationSettingsAlert?
): Serializable
