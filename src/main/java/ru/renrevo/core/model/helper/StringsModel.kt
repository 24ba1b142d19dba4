/*
 * Nullable title and description pair; unlike its containers, neither property has a default.
 */
package ru.renrevo.core.model.helper

import java.io.Serializable

data class StringsModel(
    val title: String?,
    val description: String?
) : Serializable
