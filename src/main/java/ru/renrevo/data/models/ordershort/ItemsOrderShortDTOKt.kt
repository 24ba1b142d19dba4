/*
 * Converts the data-layer DTO into the core ItemsOrderShort model, copying all three fields across
 * as is.
 */
@file:JvmName("ItemsOrderShortDTOKt")

package ru.renrevo.data.models.ordershort

import ru.renrevo.core.model.ordershort.ItemsOrderShort

fun ItemsOrderShortDTO.toItemsOrderShort(): ItemsOrderShort {
    return ItemsOrderShort(
        imagesResized = imagesResized,
        completion = completion,
        confirmed = confirmed
    )
}
