package ru.renrevo.app.ui.hotkeys

/**
 * One-shot events of [HotKeysViewModel]: a main-row key's action, the add button, and the
 * message to show after saving.
 */
sealed interface FilterItem {
    data class Back(val value: String) : FilterItem
    object ClearCode : FilterItem
    data class Dismiss(val message: String) : FilterItem
}
