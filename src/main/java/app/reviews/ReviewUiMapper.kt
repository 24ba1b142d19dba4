/*
 * Turns a domain Review into a ReviewUi, formatting each createdAt through the given DateFormatter
 * and copying message, manager flag and tags as they are. Direct answers are built inline, and
 * replies below them go back through toReviewUi.
 */
package app.reviews

import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.review.Review

/**
 * The rating is narrowed with toInt(), and answers nested to any depth are mapped the same way.
 */
fun Review.toReviewUi(formattingService: DateFormatter): ReviewUi = ReviewUi(
    id = id,
    ownerName = ownerName,
    rating = rating.toInt(),
    message = message,
    createdAt = formattingService.formatLongDate(createdAt),
    isManager = isManager,
    answers = answers.map { answer ->
        ReviewUi(
            id = answer.id,
            ownerName = answer.ownerName,
            rating = answer.rating.toInt(),
            message = answer.message,
            createdAt = formattingService.formatLongDate(answer.createdAt),
            isManager = answer.isManager,
            answers = answer.answers.map { it.toReviewUi(formattingService) },
            tags = answer.tags
        )
    },
    tags = tags
)
