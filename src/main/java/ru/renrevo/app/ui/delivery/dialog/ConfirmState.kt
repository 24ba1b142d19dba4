/*
 * UI state with no data; each construction makes a separate instance.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.common.ui.UiState

class ConfirmState : UiState()
