/*
 * Serializable holder of one optional flag, isCarousel, which defaults to null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class ActionPromoCode(
    val isCarousel: Boolean? = null
) : Serializable
