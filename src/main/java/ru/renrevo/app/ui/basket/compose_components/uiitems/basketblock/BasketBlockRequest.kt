/*
 * Wraps an optional date-time for a block request, null unless given.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import java.time.LocalDateTime

data class BasketBlockRequest(
    val date: LocalDateTime? = null
)
