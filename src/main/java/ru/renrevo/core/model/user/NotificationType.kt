/*
 * Each constant carries the lowercase string stored in serializedValue.
 */
package ru.renrevo.core.model.user

enum class NotificationType(val serializedValue: String) {
    SMS("sms"),
    EMAIL("email")
}
