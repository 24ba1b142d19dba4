/*
 * Lists the events the protect-code screen sends to handleAction; because the interface is sealed,
 * the when there must cover all five.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

sealed interface ShowProtectCodeAction {
    data object OnClickShowCodeButton: ShowProtectCodeAction
    data object OnClickNavigateButton: ShowProtectCodeAction
    data object OnClickBack: ShowProtectCodeAction
    data object InitState: ShowProtectCodeAction
    data object OnHideData: ShowProtectCodeAction
}
