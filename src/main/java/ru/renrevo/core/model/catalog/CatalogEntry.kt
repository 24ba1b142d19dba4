package ru.renrevo.core.model.catalog

/**
 * An entry of the catalog's category list: a category or a category promotion.
 */
sealed class CatalogEntry
