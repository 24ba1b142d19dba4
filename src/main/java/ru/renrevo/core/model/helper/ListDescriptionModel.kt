/*
 * Pairs an optional title with a non-null list of StringsModel items, empty by default.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class ListDescriptionModel(
    val title: String? = null,
    val description: List<StringsModel> = listOf()
) : Serializable
