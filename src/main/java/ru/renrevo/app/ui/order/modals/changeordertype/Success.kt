package ru.renrevo.app.ui.order.modals.changeordertype

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.order.OrderDetails

/**
 * Emitted only with a non-null order returned after switching to pickup, or to delivery from the basket setup sheet.
 */
class Success(val orderDetails: OrderDetails) : UiState()
