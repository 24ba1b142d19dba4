package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * The button under a basket block, with its title and the counter shown beside it.
 */
data class ButtonBasketBlock(
    val title: String?,
    val counter: String?
) : Serializable
