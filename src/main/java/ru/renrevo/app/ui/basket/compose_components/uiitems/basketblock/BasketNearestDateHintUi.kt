/*
 * Holds a nearest-date hint's title and description, and either may be null.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

data class BasketNearestDateHintUi(
    val title: String?,
    val description: String?,
)
