/*
 * Holds an optional title and subtitle, each null unless one is supplied.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopRemainsFoundInfo(
    val title: String? = null,
    val subTitle: String? = null
):Serializable
