package ru.renrevo.app.ui.payment.components

/**
 * Only Select carries state, its own selected flag; Default and Delete carry none.
 */
sealed interface BindingsItemMode {

    data object Default : BindingsItemMode

    data class Select(val selected: Boolean) : BindingsItemMode

    data object Delete : BindingsItemMode
}
