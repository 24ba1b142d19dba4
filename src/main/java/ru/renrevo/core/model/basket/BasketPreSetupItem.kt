/*
 * Holds an item id, its availability flag and a fractional remaining quantity.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketPreSetupItem(
    val id: Int? = null,
    val available: Boolean? = null,
    val remains: Double? = null
) : Serializable
