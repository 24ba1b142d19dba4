/*
 * The four promotion statuses, from NOT_OPENED to ANSWER_RECEIVED, in declaration order.
 */
package ru.renrevo.core.model.promotion

enum class PromotionStatus {
    NOT_OPENED,
    OPENED,
    ACTION_TAKEN,
    ANSWER_RECEIVED
}
