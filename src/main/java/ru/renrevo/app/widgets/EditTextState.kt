package ru.renrevo.app.widgets

/**
 * The state of an EditTextCell: idle, disabled (read-only, loses focus), accepted, or rejected
 * with a message shown under the field.
 */
sealed class EditTextState {
    object Idle : EditTextState()
    object Disabled : EditTextState()
    object Success : EditTextState()
    data class Error(val message: String) : EditTextState()
}
