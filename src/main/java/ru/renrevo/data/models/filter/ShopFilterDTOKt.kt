/*
 * Maps to the core ShopFilter, converting each filter with toFilter.
 */
package ru.renrevo.data.models.filter

import ru.renrevo.core.model.filter.ShopFilter

fun ShopFilterDTO.toShopFilter() = ShopFilter(
  group = group,
  filters = filters.map { it.toFilter() }
)
