/*
 * Serializable optional title text with text and background colors, each null unless given.
 */
package ru.renrevo.core.model.product

import java.io.Serializable

data class TitleStyle(
    val textColor: String? = null,
    val bgColor: String? = null,
    val text: String? = null,
) : Serializable
