/*
 * Maps the network DTO onto the core PromotionTemplate model field by field; a null progress list
 * stays null, otherwise each entry is converted.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionTemplate

fun PromotionTemplateDTO.toPromotionTemplate(): PromotionTemplate {
    return PromotionTemplate(
        id = id,
        tags = tags,
        photo = photo,
        header = header,
        description = description,
        progress = progress?.map { it.toAchievementProgress() },
        banner = banner
    )
}
