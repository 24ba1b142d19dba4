/*
 * Sealed set of user intents from the assembly preferences screen: picking a mode, toggling one
 * product, sending the choice, or dismissing.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import ru.renrevo.core.model.ssg.SsgMode

sealed class AssemblyPreferencesAction {
    data class OnClickAssemblyPreferencesItem(val ssgMode: SsgMode) : AssemblyPreferencesAction()
    data class OnClickSwitchProductItem(val productId: String, val checked: Boolean) : AssemblyPreferencesAction()
    data object OnClickSendPreferences : AssemblyPreferencesAction()
    data object Dismiss : AssemblyPreferencesAction()
}
