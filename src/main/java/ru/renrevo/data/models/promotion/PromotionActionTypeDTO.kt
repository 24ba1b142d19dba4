package ru.renrevo.data.models.promotion

/**
 * Набор допустимых действий на рекламным предложением
 */
enum class PromotionActionTypeDTO {

    /**
     * This constant maps one to one to PromotionActionType.CLICK.
     */
    CLICK,

    /**
     * Оффер выбран (открыт)
     */
    OPEN
}
