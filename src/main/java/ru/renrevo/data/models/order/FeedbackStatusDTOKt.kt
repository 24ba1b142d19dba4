/*
 * Maps the DTO to the core FeedbackStatus, picking the FeedbackStatusType whose value equals the
 * numeric status, or null when no constant matches.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.FeedbackStatus
import ru.renrevo.core.model.order.FeedbackStatusType

fun FeedbackStatusDTO.toFeedbackStatus(): FeedbackStatus {
    return FeedbackStatus(
        status = FeedbackStatusType.values().find {
            it.value == status
        },
        description = description,
        canCancel = canCancel
    )
}
