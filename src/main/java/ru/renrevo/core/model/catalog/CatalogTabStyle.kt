/*
 * Holds optional background and text colour strings, both null unless given.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogTabStyle(
    val bgColor: String? = null,
    val textColor: String? = null
) : Serializable
