/*
 * Maps the DTO to the core PromoDialogTemplate model.
 */
@file:JvmName("PromoDialogTemplateDTOKt")

package ru.renrevo.data.models.promotionsdialog

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

/**
 * Copies each field by name, and endDate is not passed on.
 */
fun PromoDialogTemplateDTO.toPromoDialogTemplate(): PromoDialogTemplate = PromoDialogTemplate(
    id = id,
    title = title,
    subtitle = subtitle,
    description = description,
    buttonText = buttonText,
    image = image,
    actionClick = actionClick,
    symbolLink = symbolLink
)
