/*
 * Maps the carousel DTOs into core catalog models, keeping nulls as nulls.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogCarousel
import ru.renrevo.core.model.catalog.CatalogCarouselParams
import ru.renrevo.core.model.catalog.CatalogCarouselResponse

/**
 * A null carousel list stays null rather than becoming empty, so callers must still handle both
 * cases.
 */
internal fun CatalogCarouselResponseDTO.toCatalogCarouselResponse(): CatalogCarouselResponse =
    CatalogCarouselResponse(
        carousel = this.carousel?.map { it.toCatalogCarousel() }
    )

/**
 * The DTO's name becomes titleCarousel, and missing params stay null.
 */
internal fun CatalogCarouselDTO.toCatalogCarousel(): CatalogCarousel =
    CatalogCarousel(
        titleCarousel = this.name,
        params = this.params?.toCatalogCarouselParams()
    )

internal fun CatalogCarouselParamsDTO.toCatalogCarouselParams(): CatalogCarouselParams =
    CatalogCarouselParams(
        categoryId = this.categoryId
    )
