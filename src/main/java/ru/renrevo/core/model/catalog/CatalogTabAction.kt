/*
 * Serializable wrapper for an optional tab action link, null by default.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogTabAction(
    val link: String? = null
) : Serializable
