/*
 * Holds the unchanging display state of one basket row: a few flags and optional sub-blocks that
 * stay null when absent. Because every field has a default, a no-argument instance is an empty,
 * not-loading, unavailable item.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.runtime.Stable
import ru.renrevo.app.data.interactors.AddProductToBasketParams

/**
 * Stable lets Compose skip redrawing a row whose new state equals the old one, and data-class
 * equality compares every field, nested blocks included.
 */
@Stable
data class BasketItemUi(
    val loading: Boolean = false,
    val itemId: String? = null,
    val available: Boolean = false,
    val isSsg: Boolean? = null,
    val basketProductUi: BasketProductUi = BasketProductUi(),
    val promoUi: BasketItemPromoUi? = null,
    val note: BasketItemComment? = null,
    val inStock: BasketItemStockDate? = null,
    val slicingUi: ProductSlicingUi?=null,
    val priceQuantityWeightUi: BasketPriceQuantityBlockUi?=null,
    val analogsButton : AlternativeProductButtonUi?=null,
    val addProductToBasketParams: AddProductToBasketParams?=null,
)
