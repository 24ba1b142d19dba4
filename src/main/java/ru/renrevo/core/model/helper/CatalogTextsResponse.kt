/*
 * Carries three optional search description texts, each null when absent, as one Serializable
 * value.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class CatalogTextsResponse(
        val searchTextM: ListDescriptionModel? = null,
        val searchTextO: ListDescriptionModel? = null,
        val searchTextAll: ListDescriptionModel? = null,
) : Serializable
