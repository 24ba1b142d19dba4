/*
 * Immutable screen state whose defaults describe an empty, enabled screen with no basket id, no
 * choices, no error and no loading.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class AssemblyPreferencesUiState(
    val title: String = "",
    val description: String = "",
    val basketId: Int? = null,
    val choices: List<ChoicesUiState> = listOf(),
    val actionButtonStates: ActionButtonStates = ActionButtonStates.Enabled,
    val error: Boolean = false,
    val loading: Boolean = false,
)
