/*
 * Pairs an optional failure with a visibility flag; both default to absent and hidden.
 */
package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

data class ErrorBasketState(
    val error: Failure? = null,
    val isVisible: Boolean = false
)
