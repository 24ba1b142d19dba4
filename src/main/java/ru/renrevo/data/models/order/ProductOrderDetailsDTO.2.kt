package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.ProductOrderDetails

/**
 * Passes each DTO field to the same-named ProductOrderDetails parameter.
 */
fun ProductOrderDetailsDTO.toProductOrderDetails(): ProductOrderDetails {
    return ProductOrderDetails(
        id = this.id,
        name = this.name,
        imagesResized = this.imagesResized,
        active = this.active
    )
}
