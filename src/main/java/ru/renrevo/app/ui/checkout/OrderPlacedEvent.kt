/*
 * Wraps a placed order in a UiState so the UI layer can receive it.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.order.OrderPlaced

class OrderPlacedEvent(val orderPlaced: OrderPlaced) : UiState()
