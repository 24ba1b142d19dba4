/*
 * Order state carrying the display date returned after a slot change.
 */
package ru.renrevo.app.ui.basket.time

import ru.renrevo.common.ui.UiState

class TimeState(private val time: String) : UiState()
