/*
 * Three channel kinds a NotificationChannel's type may hold: email, SMS or push.
 */
package ru.renrevo.core.model.user

enum class NotificationChannelType {
	EMAIL,
	SMS,
	PUSH
}
