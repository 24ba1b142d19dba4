/*
 * Copies a link parameter DTO field by field into the core PromotionLinkParam model.
 */
@file:JvmName("PromotionLinkParamDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionLinkParam

internal fun PromotionLinkParamDTO.toPromotionLinkParam() = PromotionLinkParam(
    text = text,
    link = link,
    webView = webView,
)
