/*
 * Initial badge screen state, distinct from the shared IdleState.
 */
package ru.renrevo.app.ui.more.scanner

import ru.renrevo.common.ui.UiState

class IdleBadgeState : UiState()
