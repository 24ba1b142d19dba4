/*
 * Immutable state for a quantity entry screen. The defaults give a header prompt, empty texts, the
 * first position selected, and the focus and done flags off.
 */
package ru.renrevo.app.ui.basket.selection

import ru.renrevo.common.extensions.emptyString

data class ItemQuantityStates(
    val headerText: String = "Введите количество",
    val subText: String? = null,
    val msgEditText: String = String.emptyString(),
    val msgEditHint: String? = null,
    val description: String = String.emptyString(),
    val errorMessage: String = String.emptyString(),
    val selectedPosition: Int = 0,
    val clearFocused: Boolean = false,
    val doneBtn: Boolean = false
)
