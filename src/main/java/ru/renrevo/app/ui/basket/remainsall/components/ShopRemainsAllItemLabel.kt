/*
 * Holds optional label text and a flag saying whether it is highlighted.
 */
package ru.renrevo.app.ui.basket.remainsall.components

data class ShopRemainsAllItemLabel(
    val text: String? = null,
    val isHighlight: Boolean = false,
)
