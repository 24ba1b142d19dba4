/*
 * Names the kinds of feedback list the selection screen can show.
 */
package ru.renrevo.app.ui.more.feedback

enum class FeedbackListType {
    MESSAGE_TYPE
}
