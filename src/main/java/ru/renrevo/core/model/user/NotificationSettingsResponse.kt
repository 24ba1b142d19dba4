/*
 * The success flag is required, but sections may be null even when success is true.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSettingsResponse(
    val success: Boolean,
    val sections: List<NotificationSection>?
): Serializable
