package ru.renrevo.app.ui.profile.settings.protect.change

/**
 * These are the inputs the screen passes to ChangeProtectCodeViewModel.onAction.
 */
sealed class ProtectCodeAction {
    data class OnValueChangeTextCode(val value: String) : ProtectCodeAction()
    object ResendAction : ProtectCodeAction()
    object ClearAction : ProtectCodeAction()
}
