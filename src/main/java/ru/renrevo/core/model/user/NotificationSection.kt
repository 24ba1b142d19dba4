/*
 * Pairs a nullable section title with its nullable list of notification groups.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationSection(
    val title: String?,
    val groups: List<NotificationGroup>?
): Serializable
