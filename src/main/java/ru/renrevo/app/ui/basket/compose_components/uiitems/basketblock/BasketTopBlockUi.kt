/*
 * Holds a top block's title and subtitle, which are empty strings unless given.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

data class BasketTopBlockUi(
    val title: String? = "",
    val subTitle: String? = ""
)
