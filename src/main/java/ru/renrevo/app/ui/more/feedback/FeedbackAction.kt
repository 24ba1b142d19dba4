/*
 * The actions the feedback screen sends to its view model; the only one requests sending.
 */
package ru.renrevo.app.ui.more.feedback

sealed class FeedbackAction {
    data object SendMessage : FeedbackAction()
}
