/*
 * Pairs two optional TitleStyle values, both defaulting to null, in one serializable value.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

data class InfoStyle(
    val titleStyle: TitleStyle? = null,
    val descriptionStyle: TitleStyle? = null
) : Serializable
