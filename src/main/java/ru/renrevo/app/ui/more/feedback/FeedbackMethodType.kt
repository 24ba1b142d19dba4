/*
 * Lists the two ways feedback can be sent: email or phone.
 */
package ru.renrevo.app.ui.more.feedback

enum class FeedbackMethodType {
    EMAIL,
    PHONE
}
