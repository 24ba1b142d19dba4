/*
 * One product row of a shop entry; every field may be null.
 */
package ru.renrevo.app.ui.basket.remainsall.components

data class ShopRemainsAllProductItemUi(
    val productName: String? = null,
    val iconUrl: String? = null,
    val quantityWeight: ShopRemainsAllItemLabel? = null
)
