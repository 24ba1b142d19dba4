/*
 * One product row inside a mode option, with its own selection flag.
 */
package ru.renrevo.app.ui.basket.assemblysettings

data class SsgProductItemUiState(
    val selected: Boolean = false,
    val productId: String = "",
    val imageUrl: String = "",
    val title: String = ""
)
