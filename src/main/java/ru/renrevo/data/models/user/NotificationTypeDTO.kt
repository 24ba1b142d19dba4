/*
 * Notification delivery types. Each constant's @Json name matches its serializedValue.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.Json

enum class NotificationTypeDTO(val serializedValue: String) {
    @Json(name = "sms")
    SMS("sms"),
    @Json(name = "email")
    EMAIL("email")
}
