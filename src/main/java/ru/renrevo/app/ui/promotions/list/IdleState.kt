/*
 * A data-free UiState singleton; the promotion group list draws nothing for it.
 */
package ru.renrevo.app.ui.promotions.list

import ru.renrevo.common.ui.UiState

object IdleState : UiState()
