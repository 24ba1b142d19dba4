/*
 * Turns the promotion DTOs read from JSON into core-model objects. It maps each badge in the list
 * along with its optional template, and delegates the paging block to toPaging.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.OfferBadge
import ru.renrevo.core.model.promotion.OfferBadgeResponse
import ru.renrevo.core.model.promotion.Template
import ru.renrevo.data.models.paging.toPaging

/**
 * Ответ на запрос, содержащий объявления с информацией на баннере
 */
internal fun OfferBadgeResponseDTO.toOfferBadgeResponse() = OfferBadgeResponse(
    offerBadge = offerBadge.map { it.toOfferBadge() },
    newOffersCount = newOffersCount,
    paging = paging.toPaging()
)

/**
 * Информация для объявления на баннере
 */
internal fun OfferBadgeDTO.toOfferBadge() = OfferBadge(
    id = id,
    template = template?.toTemplate(),
    startDate = startDate,
    endDate = endDate,
)

/**
 * Copies tags, header and photo into the core Template unchanged.
 */
internal fun TemplateDTO.toTemplate() = Template(
    tags = tags,
    header = header,
    photo = photo
)
