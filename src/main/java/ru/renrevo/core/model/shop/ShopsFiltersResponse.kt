/*
 * Holds ShopFilter entries with a separate count; nothing here checks that shopsCount matches the
 * list size.
 */
package ru.renrevo.core.model.shop

import java.io.Serializable
import ru.renrevo.core.model.filter.ShopFilter

data class ShopsFiltersResponse(
    val shops: List<ShopFilter>,
    val shopsCount: Int
):Serializable
