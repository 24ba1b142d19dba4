/*
 * Bundles the personal products carousel state: an optional failure, a loading flag, the fetched
 * response and one observable add-to-basket state per item.
 */
package ru.renrevo.app.ui.catalog.product.carousel

import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.basket.BasketPersonalProductsResponse
import ru.renrevo.core.model.error.Failure

data class PersonalProductsListState(
    val failure: Failure? = null,
    val loading: Boolean = false,
    val personalProductsList: BasketPersonalProductsResponse? = null,
    val addToBasketStatesList: MutableList<MutableState<AddToBasketState>> = mutableListOf()
)
