/*
 * Singleton dismiss event with no data, so every reference points to one shared instance.
 */
package ru.renrevo.app.ui.basket.newaddress

import ru.renrevo.common.ui.UiState

object DismissEvent: UiState()
