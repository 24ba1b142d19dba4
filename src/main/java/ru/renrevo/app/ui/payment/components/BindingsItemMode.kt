package ru.renrevo.app.ui.payment.components

/**
 * Only SelectMode carries state, its own selected flag; DefaultMode and DeleteMode carry none.
 */
sealed interface BindingsItemMode {

    data object DefaultMode : BindingsItemMode

    data class SelectMode(val selected: Boolean) : BindingsItemMode

    data object DeleteMode : BindingsItemMode
}
