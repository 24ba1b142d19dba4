/*
 * Ten block kinds, one of which tags each PromotionValue through its type field.
 */
package ru.renrevo.core.model.promotion

enum class PromotionValueType {
    TEXT, PRODUCTS, PRODUCTSNB, QR, HREF, BUTTON, PROGRESS, SURVEY, OTHER, VIDEO
}
