/*
 * Serializable error record in which orderAllow is required, while banType and message may be
 * null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketError(
    val orderAllow: Boolean,
    val banType: Int?,
    val message: String?
) : Serializable {
}
