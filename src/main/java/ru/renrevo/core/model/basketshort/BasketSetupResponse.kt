/*
 * Wraps a basket setup summary as a single-field response object.
 */
package ru.renrevo.core.model.basketshort

import java.io.Serializable

data class BasketSetupResponse (
    val basket: BasketSetupShort
) : Serializable
