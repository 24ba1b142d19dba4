/*
 * Carries an optional title and subtitle, both defaulting to null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class TopBlock(
    val title: String? = null,
    val subTitle: String? = null
) : Serializable
