/*
 * Holds the toolbar badge count; the default of 0 hides the badge.
 */
package ru.renrevo.app.ui.profile.overview.components

data class ToolbarProfileViewState(val notificationCount: Int = 0)
