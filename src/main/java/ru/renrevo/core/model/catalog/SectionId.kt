/*
 * Serializable wrapper around a single optional section id, null by default.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class SectionId(
    val sectionId: Int? = null
) : Serializable
