/*
 * Names a basket product by id and display name and carries its resized images.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

import androidx.compose.runtime.Stable

/**
 * Defaults give an unnamed product with no id and no images.
 */
@Stable
data class BasketProductUi(
    val productId: String? = null,
    val name: String = "",
    val imagesResized: List<Map<Int, String>> = emptyList()
)
