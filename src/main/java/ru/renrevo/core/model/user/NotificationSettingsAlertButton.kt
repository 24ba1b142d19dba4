/*
 * Pairs a button label with an action string, and both may be null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSettingsAlertButton(
    val name: String?,
    val actionApp: String?
): Serializable
