/*
 * Single shared UI state value with no data of its own.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.common.ui.UiState

object CloseState : UiState()
