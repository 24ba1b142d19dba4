/*
 * Enumerates promotion statuses, from not opened through answer received.
 */
package ru.renrevo.data.models.promotion

enum class PromotionStatusDTO {

    NOT_OPENED,

    OPENED,

    ACTION_TAKEN,

    ANSWER_RECEIVED,
}
