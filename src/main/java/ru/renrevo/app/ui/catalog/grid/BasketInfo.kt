package ru.renrevo.app.ui.catalog.grid

import ru.renrevo.common.ui.BasketState

/**
 * The basket bar's loaded states in the catalog grid: the chosen basket, or the prompt to choose
 * how the order is received.
 */
sealed class BasketInfo : BasketState() {
    class BasketInfoItem(
        val name: String,
        val subtitle: String,
        val description: String,
        val isAvailable: Boolean,
        val isSelected: Boolean,
    ) : BasketInfo()

    object ChooseDeliveryState : BasketInfo()
}
