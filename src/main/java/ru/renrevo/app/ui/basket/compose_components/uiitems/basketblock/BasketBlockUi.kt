/*
 * Holds the display data for one basket block: its type, optional top block, header, items,
 * nearest-date hint, button and request.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemUi
import ru.renrevo.core.model.basket.BasketBlockType

/**
 * Only blockType and nearestDate have no defaults, so every caller must pass both, though
 * nearestDate may be null.
 */
data class BasketBlockUi(
    val blockType: BasketBlockType,
    val topBlock: BasketTopBlockUi? = null,
    val header: BasketBlockHeaderUi = BasketBlockHeaderUi(),
    val basketItemUi: List<BasketItemUi> = emptyList(),
    val nearestDate: BasketNearestDateHintUi?,
    val button: BasketBlockButtonUi? = null,
    val request: BasketBlockRequest? = null
)
