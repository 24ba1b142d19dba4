/*
 * The two promotion action types, CLICK and OPEN.
 */
package ru.renrevo.core.model.promotion

enum class PromotionActionType {
    CLICK,
    OPEN
}
