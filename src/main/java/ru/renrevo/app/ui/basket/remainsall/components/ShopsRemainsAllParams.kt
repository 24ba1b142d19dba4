/*
 * Wraps a single BasketBlockType, held by ShopsRemainsAllState as its params.
 */
package ru.renrevo.app.ui.basket.remainsall.components

import ru.renrevo.core.model.basket.BasketBlockType

data class ShopsRemainsAllParams(val type: BasketBlockType)
