/*
 * Every field defaults to null, so an empty FeedbackStatus() is a valid value.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class FeedbackStatus(
    val status: FeedbackStatusType? = null,
    val description: String? = null,
    val canCancel: Boolean? = null
) : Serializable
