/*
 * Gathers the parameters for a smart block request, where every field except userTt may be null.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.Payload

data class OrderPlacedSmartBlockRequest(
    val type: BasketBlockType?,
    val payload: Payload?,
    val addrId: Int?,
    val userTt: Boolean,
)
