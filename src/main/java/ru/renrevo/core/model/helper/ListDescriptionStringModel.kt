/*
 * Holds an optional title and a list of plain strings; description defaults to empty but may also
 * be null.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class ListDescriptionStringModel(
    val title: String? = null,
    val description: List<String>? = listOf()
) : Serializable
