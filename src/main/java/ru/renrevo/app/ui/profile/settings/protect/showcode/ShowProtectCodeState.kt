/*
 * Immutable screen snapshot that starts loading, hidden, empty and in setup mode until a load
 * finishes.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

data class ShowProtectCodeState(
    val status: ShowProtectCodeScreenStatus = ShowProtectCodeScreenStatus.LOADING,
    val textValue: List<String> = emptyList(),
    val isVisibleCode: Boolean = false,
    val showMode: ShowProtectCodeMode = ShowProtectCodeMode.SETUP
)
