/*
 * Describes one notification as Moshi reads it from JSON; only icon and clickAction may be null.
 * The extension maps it onto the core Notification model.
 */
package ru.renrevo.data.models.notification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.core.model.notification.Notification

@JsonClass(generateAdapter = true)
data class NotificationDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "isAction") val isAction: Boolean,
    @Json(name = "isNew") val isNew: Boolean,
    @Json(name = "icon") val icon: String?,
    @Json(name = "clickAction") val clickAction: String?,
)

/**
 * Copies each field unchanged, so a null icon or clickAction stays null in the result.
 */
fun NotificationDTO.toNotification(): Notification {
    return Notification(
        id = this.id,
        title = this.title,
        body = this.body,
        isAction = this.isAction,
        isNew = this.isNew,
        icon = this.icon,
        clickAction = this.clickAction
    )
}
