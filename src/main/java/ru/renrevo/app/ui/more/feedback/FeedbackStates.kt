/*
 * Holds loading flags for the send-message and refused buttons, both false by default.
 */
package ru.renrevo.app.ui.more.feedback

data class FeedbackStates(
    val loadingSendMessageButton: Boolean = false,
    val loadingRefusedButton: Boolean = false
)
