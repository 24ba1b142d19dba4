/*
 * Holds the another-store card state; the defaults describe an Empty card with no text or icons.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore

data class BasketAnotherStoreUi(
    val uiStatus: BasketAnotherStoreStatus = BasketAnotherStoreStatus.Empty,
    val title: String? = null,
    val subTitle: String? = null,
    val itemsIconUrl: List<String> = emptyList(),
)
