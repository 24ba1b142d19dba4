/*
 * Holds a feedback method type with the profile's email and phone, each optional.
 */
package ru.renrevo.app.ui.more.feedback

data class FeedbackMethod(
    val type: FeedbackMethodType,
    val profileEmail: String?,
    val profilePhone: String?
)
