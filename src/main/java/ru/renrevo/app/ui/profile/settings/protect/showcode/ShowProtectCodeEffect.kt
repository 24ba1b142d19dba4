/*
 * One-shot navigation commands the view model emits through its effects flow.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

sealed interface ShowProtectCodeEffect {
    data object NavigateBack: ShowProtectCodeEffect
    data object OpenChangeProtectCodeActivity: ShowProtectCodeEffect
}
