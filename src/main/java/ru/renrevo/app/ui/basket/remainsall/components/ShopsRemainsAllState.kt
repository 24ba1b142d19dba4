/*
 * Screen state that by default is Loading on the LIST tab, with no shop items and null params.
 */
package ru.renrevo.app.ui.basket.remainsall.components

data class ShopsRemainsAllState(
    val status: ShopsRemainsAllStatus = ShopsRemainsAllStatus.Loading,
    val screenTab: ShopsRemainsAllTab = ShopsRemainsAllTab.LIST,
    val shopItemsUi: List<ShopRemainsAllItemUi> = listOf(),
    val params: ShopsRemainsAllParams? = null
)
