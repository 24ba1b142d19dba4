/*
 * Maps promotion detail DTOs to core model types: a response unwraps its promotion, whose status,
 * template and favorites flag go through their own mappers.
 */
@file:JvmName("PromotionDetailsResponseDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionDetails
import ru.renrevo.core.model.promotion.PromotionDetailsResponse
import ru.renrevo.core.model.promotion.PromotionTemplateDetails

/**
 * A null inFavorites stays null rather than getting a default; actionRe and isPersonal are passed
 * by position, so they rely on the constructor's parameter order.
 */
fun PromotionDetailsDTO.toPromotionDetails() = PromotionDetails(
    id = id,
    startDate = startDate,
    endDate = endDate,
    status = status.toPromotionStatus(),
    template = template.toPromotionTemplateDetails(),
    actionRe,
    isPersonal,
    inFavorites = inFavorites?.toPromotionFavoritesStatus(),
)

fun PromotionDetailsResponseDTO.toPromotionDetailsResponse() =
    PromotionDetailsResponse(promotion.toPromotionDetails())

fun PromotionTemplateDetailsDTO.toPromotionTemplateDetails(): PromotionTemplateDetails {
    // A missing description becomes an empty list; photo is passed by position.
    return PromotionTemplateDetails(
        id = id,
        tags = tags,
        photo,
        header = header,
        description = description?.map {
            it.toPromotionValue()
        } ?: emptyList(),
        actionText = actionText,
        actionType = actionType?.toPromotionActionType(),
        needAnswer = needAnswer,
    )
}
