/*
 * Events from the selection UI: a text change carrying the new value, plus dismiss, cancel and
 * confirm.
 */
package ru.renrevo.app.ui.basket.selection

sealed class SelectionEvent {
    data class OnValueChangeTextCode(val value: String): SelectionEvent()
    object Dismiss : SelectionEvent()
    object Cancel : SelectionEvent()
    object Confirm : SelectionEvent()
}
