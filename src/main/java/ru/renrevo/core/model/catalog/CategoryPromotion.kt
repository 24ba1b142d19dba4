/*
 * Serializable promotion catalog entry with an id, a name and an optional icon.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CategoryPromotion(
    val id: Int,
    val name: String,
    val icon: String?
) : CatalogEntry(), Serializable
