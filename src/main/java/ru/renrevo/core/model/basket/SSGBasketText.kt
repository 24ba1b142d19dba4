package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * The text of the basket's modal about the SSG (own-brand) offer.
 */
data class SSGBasketText(
    val ssgModalText: String?
) : Serializable
