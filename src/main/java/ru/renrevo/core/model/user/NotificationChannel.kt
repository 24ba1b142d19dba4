/*
 * Serializable channel with id, NotificationChannelType, name and selection flag, all of them
 * nullable.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationChannel(
	val id: String?,
	val type: NotificationChannelType?,
	val name: String?,
	val selected: Boolean?
): Serializable
