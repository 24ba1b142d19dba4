/*
 * Holds the alert title, description and two optional buttons, each of which may be null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSettingsAlert(
    val title: String?,
    val description: String?,
    val btnOk: NotificationSettingsAlertButton?,
    val btnCancel: NotificationSettingsAlertButton?
): Serializable
