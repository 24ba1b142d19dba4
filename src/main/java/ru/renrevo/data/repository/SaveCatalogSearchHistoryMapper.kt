package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.CatalogSearchHistory
import ru.renrevo.data.models.catalog.CatalogSearchHistoryDTO
import ru.renrevo.data.models.catalog.toCatalogSearchHistory

/**
 * Turns a search history DTO into CatalogSearchHistory with toCatalogSearchHistory, the same
 * conversion as CatalogSearchHistoryMapper.
 */
internal val SaveCatalogSearchHistoryMapper: (CatalogSearchHistoryDTO) -> CatalogSearchHistory = { it.toCatalogSearchHistory() }
