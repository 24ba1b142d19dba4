/*
 * Wraps the notifications array as the top-level response object.
 */
package ru.renrevo.data.models.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsResponseDTO(
    @Json(name = "notifications")
    val notifications: List<NotificationDTO>
)
