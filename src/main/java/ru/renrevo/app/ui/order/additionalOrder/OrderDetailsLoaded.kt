package ru.renrevo.app.ui.order.additionalOrder

import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.order.OrderDetails

/** The order as the server returned it after its setup changed. */
class OrderDetailsLoaded(val order: OrderDetails) : BasketState()
