/*
 * Carries a single optional id, which is null by default.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable

data class ShopRemainsFoundItem(
    val id: Int? = null
):Serializable
