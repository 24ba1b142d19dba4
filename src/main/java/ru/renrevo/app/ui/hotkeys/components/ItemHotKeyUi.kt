/*
 * Immutable display model for one hot key, with a default for every field.
 */
package ru.renrevo.app.ui.hotkeys.components

data class ItemHotKeyUi(
    val id: Int = 0,
    val title: String = "",
    val iconUrl: String = "",
    val action: String = "",
    val userSort: Int = 0,
    val isActive: Boolean = false
)
