/*
 * Holds the text for a button, an optional productId and an isSsg flag.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

data class AlternativeProductButtonUi(
    val text: String,
    val productId: String?,
    val isSsg: Boolean
)
