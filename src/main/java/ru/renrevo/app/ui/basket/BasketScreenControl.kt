/*
 * Bundles the basket screen's button, error, loading and scroll state, each defaulting to a new
 * instance.
 */
package ru.renrevo.app.ui.basket

data class BasketScreenControl(
    val buttons: BasketButtons = BasketButtons(),
    val error: ErrorBasketState = ErrorBasketState(),
    val loadings: RefreshLoadingState = RefreshLoadingState(),
    val scrollController: BasketScrollState = BasketScrollState()
)
