/*
 * Describes one periodicity choice, where a null selected is distinct from false.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class NotificationPeriodicityItem(
    val id: String?,
    val name: String?,
    val selected: Boolean?
): Serializable
