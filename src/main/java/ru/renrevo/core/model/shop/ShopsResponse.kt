/*
 * Serializable page of shop locations, with optional user shops and paging info.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class ShopsResponse(
    val shops: List<ShopLocation>,
    val userShops: List<ShopLocation>?,
    val paging: Paging,
) : Serializable
