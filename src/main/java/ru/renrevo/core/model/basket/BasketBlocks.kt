/*
 * Serializable description of one basket block. Every field has a default, so an instance can be
 * built with no arguments; available defaults to false rather than null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketBlocks(
    val type: BasketBlockType? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val isExpress: Boolean? = null,
    val topBlock: TopBlock? = null,
    val available: Boolean? = false,
    val payload: Payload? = null,
    val button: ButtonBasketBlock? = null,
    val items: List<Item> = emptyList()
) : Serializable
