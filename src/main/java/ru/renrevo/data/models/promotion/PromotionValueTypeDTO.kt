/*
 * Lists the kinds of promotion value a PromotionValueDTO can carry and maps each onto the core
 * PromotionValueType constant of the same name.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionValueType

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

/**
 * The when covers every constant with no else branch, so adding a constant here fails to compile
 * until it is mapped.
 */
fun PromotionValueTypeDTO.toPromotionValueType(): PromotionValueType {
    return when (this) {
        PromotionValueTypeDTO.TEXT -> PromotionValueType.TEXT
        PromotionValueTypeDTO.PRODUCTS -> PromotionValueType.PRODUCTS
        PromotionValueTypeDTO.PRODUCTSNB -> PromotionValueType.PRODUCTSNB
        PromotionValueTypeDTO.QR -> PromotionValueType.QR
        PromotionValueTypeDTO.HREF -> PromotionValueType.HREF
        PromotionValueTypeDTO.BUTTON -> PromotionValueType.BUTTON
        PromotionValueTypeDTO.PROGRESS -> PromotionValueType.PROGRESS
        PromotionValueTypeDTO.SURVEY -> PromotionValueType.SURVEY
        PromotionValueTypeDTO.OTHER -> PromotionValueType.OTHER
        PromotionValueTypeDTO.VIDEO -> PromotionValueType.VIDEO
    }
}
