package ru.renrevo.data.models.promotion

/**
 * PromotionValueDTO parcels these by name, so a renamed constant fails valueOf on read.
 */
enum class PromotionValueTypeDTO {
    TEXT,
    PRODUCTS,
    PRODUCTSNB,
    QR,
    HREF,
    BUTTON,
    PROGRESS,
    SURVEY,
    OTHER,
    VIDEO
}
