/*
 * Outermost level of the tree: a title over a nullable list of groups.
 */
package ru.renrevo.app.ui.profile.settings_notifications.components

data class NotificationSectionUi(
    val title: String,
    val groups: List<NotificationGroupUi>?
)
