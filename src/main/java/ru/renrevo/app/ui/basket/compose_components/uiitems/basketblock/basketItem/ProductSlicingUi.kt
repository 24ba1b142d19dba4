/*
 * State of a row's slicing option: the cost text, the current choice and a loading flag, none of
 * which has a default.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

data class ProductSlicingUi(
    val isLoading: Boolean,
    val slicingCost: String?,
    val isSliced: Boolean
)
