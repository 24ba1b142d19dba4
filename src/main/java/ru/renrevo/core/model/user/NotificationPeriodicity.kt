/*
 * Holds a nullable title, description and list of periodicity items as Serializable data.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationPeriodicity(
    val title: String?,
    val description: String?,
    val items: List<NotificationPeriodicityItem>?
): Serializable
