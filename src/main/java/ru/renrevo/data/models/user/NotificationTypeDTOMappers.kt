/*
 * Maps DTO notification types to core ones, and a new unmapped constant fails the exhaustive when.
 */
@file:JvmName("NotificationTypeDTOKt")

package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.NotificationType

fun NotificationTypeDTO.toNotificationType(): NotificationType {
    return when (this) {
        NotificationTypeDTO.SMS -> NotificationType.SMS
        NotificationTypeDTO.EMAIL -> NotificationType.EMAIL
    }
}
