/*
 * Date wheel state: item types paired with labels, plus an optional selected index.
 */
package ru.renrevo.app.ui.basket.time

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.delivery.TypeItemWheelView

class DatesState(val items: List<Pair<TypeItemWheelView, String>>, val selectedPosition: Int?) : UiState()
