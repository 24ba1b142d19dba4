/*
 * Display data for one shop entry: number, address, coordinates, labels, products and an optional
 * button. Only number and coordinates have no default and must be passed.
 */
package ru.renrevo.app.ui.basket.remainsall.components

data class ShopRemainsAllItemUi(
    val isBasketInShop: Boolean = false,
    val number: Int,
    val titleAddress: String? = null,
    val deliveryInfoText: ShopRemainsAllItemLabel? = null,
    val subtitleModal: ShopRemainsAllItemLabel? = null,
    val coordinates: ShopCoordinates,
    val label: ShopRemainsAllItemLabel? = null,
    val productsUi: List<ShopRemainsAllProductItemUi> = listOf(),
    val button: ShopRemainsAllItemButtonUi? = null
)
