/*
 * Closed set of four values that PromotionTakenInfo.afterTimeAction may hold when it is not null.
 */
package ru.renrevo.core.model.promotion

enum class PromotionTakenInfoAction {
    GO_TO_LIST,
    REFRESH,
    GO_TO_PP,
    OTHER,
}
