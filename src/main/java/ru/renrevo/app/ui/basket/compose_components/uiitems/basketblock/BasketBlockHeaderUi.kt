/*
 * Describes a basket block header; if no arguments are given, the type is AVAILABLE, the express
 * flag is null, the texts are empty and both counts are zero.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import ru.renrevo.core.model.basket.BasketBlockType

data class BasketBlockHeaderUi(
    val type: BasketBlockType? = BasketBlockType.AVAILABLE,
    val isExpress: Boolean? = null,
    val title: String? = "",
    val subTitle: String? = "",
    val totalCount: Int = 0,
    val availableCount: Int = 0
)
