/*
 * Pairs a list of ShopLocation entries with their Paging data; either may be null.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging

data class ShopsDelivery(
    val deliveryShops: List<ShopLocation>? = null,
    val paging: Paging? = null
): Serializable
