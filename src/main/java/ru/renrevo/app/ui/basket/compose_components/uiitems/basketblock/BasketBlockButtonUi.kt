/*
 * Pairs a block type with nullable title and counter text for a button.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import ru.renrevo.core.model.basket.BasketBlockType

data class BasketBlockButtonUi(
    val type: BasketBlockType,
    val title: String?,
    val counter: String?
)
