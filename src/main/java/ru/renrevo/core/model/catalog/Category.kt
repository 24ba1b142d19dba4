/*
 * Serializable category entry with an id, optional parent id, availability flag and optional icon.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class Category(
    val id: Int,
    val parentId: Int?,
    val name: String,
    val isAvailable: Boolean,
    val icon: String?
) : CatalogEntry(), Serializable {
    companion object
}
