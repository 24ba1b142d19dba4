/*
 * Maps the catalog filters DTO to the core model. Each filter is converted with toFilter, list
 * order is preserved and the product count is copied as is.
 */
@file:JvmName("CatalogFiltersResponseDTOKt")

package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogFiltersResponse
import ru.renrevo.data.models.filter.toFilter

fun CatalogFiltersResponseDTO.toCatalogFiltersResponse(): CatalogFiltersResponse {
    return CatalogFiltersResponse(
        filters = filters.map { it.toFilter() },
        productCount = productCount
    )
}
