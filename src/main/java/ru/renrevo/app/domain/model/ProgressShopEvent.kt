/*
 * Mutable event carrying a data state, an optional shop location and a down-button flag that
 * defaults to false.
 */
package ru.renrevo.app.domain.model

import ru.renrevo.core.model.shop.ShopLocation

data class ProgressShopEvent(var dataState: DataState?,
                             var shopLocation: ShopLocation?,
                             var isShowDownButton: Boolean = false)
