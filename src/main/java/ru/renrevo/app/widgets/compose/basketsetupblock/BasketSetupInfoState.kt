/*
 * Pairs the display model with basket data; defaults mean loading with no data.
 */
package ru.renrevo.app.widgets.compose.basketsetupblock

data class BasketSetupInfoState(
    val ui: BasketSetupInfoUi = BasketSetupInfoUi(),
    val data: setup.BasketInfo? = null,
)
