/*
 * Two-valued enum that separates COMMON promotions from PERSONAL ones.
 */
package ru.renrevo.core.model.promotion

enum class PromotionType {
    COMMON, PERSONAL
}
