/*
 * Holds an optional title and subtitle for the preset basket.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketPreSetupHeader(
    val title: String? = null,
    val subTitle: String? = null
) : Serializable
