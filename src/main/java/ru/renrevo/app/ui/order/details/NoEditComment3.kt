/*
 * Geocodes the order's shop address and hands each result to NoEditCommentGeoCollector, which
 * sends the comment dialogs.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.order.OrderDetails

internal suspend fun OrderDetailsViewModel.noEditComment3(
    order: OrderDetails?,
    forShops: Boolean?,
    enabled: Boolean,
    forDelivery: Boolean?,
) {
    // If the order, basket, shop or address is null, it returns and sends nothing.
    val addressParam = order?.basket?.shop?.address ?: return

    val orderFlow = orderPageState.getGeo(addressParam)
    orderFlow.collect(
        NoEditCommentGeoCollector(
            vm = this,
            forShops = forShops,
            enabled = enabled,
            forDelivery = forDelivery
        )
    )
}
