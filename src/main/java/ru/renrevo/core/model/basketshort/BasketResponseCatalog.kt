/*
 * Wraps a short catalog basket as a single-field response object.
 */
package ru.renrevo.core.model.basketshort

import java.io.Serializable

data class BasketResponseCatalog(
    val basket: BasketShortCatalog
) : Serializable
