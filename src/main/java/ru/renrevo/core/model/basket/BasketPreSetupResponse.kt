/*
 * Wraps the preset data with a success flag; both may be null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketPreSetupResponse(
    val success: Boolean? = null,
    val data: BasketPreSetupData? = null
) : Serializable
