/*
 * Serializable group with a title, an icon url, NotificationSettingsAlert info and a
 * NotificationSetting list, all of them nullable.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationGroup(
	val title: String?,
	val iconUrl: String?,
	val info: NotificationSettingsAlert?,
	val settings: List<NotificationSetting>?
): Serializable
