/*
 * Turns a search history DTO into CatalogSearchHistory by calling toCatalogSearchHistory, as
 * SaveCatalogSearchHistoryMapper also does.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.CatalogSearchHistory
import ru.renrevo.data.models.catalog.CatalogSearchHistoryDTO
import ru.renrevo.data.models.catalog.toCatalogSearchHistory

internal val CatalogSearchHistoryMapper: (CatalogSearchHistoryDTO) -> CatalogSearchHistory = { it.toCatalogSearchHistory() }
