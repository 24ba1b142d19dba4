/*
 * Carries a picker's optional title and description, its string options and two zero-default
 * indices.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.reminderpicker

data class ReminderPickerState(
    val title: String? = null,
    val description: String? = null,
    val items: List<String> = emptyList(),
    val initialItem: Int = 0,
    val selectedPicker: Int = 0
)
