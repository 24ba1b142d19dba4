/*
 * Maps a ModalTextDTO to ModalText, copying its five fields one to one under the same names.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.ModalText

fun ModalTextDTO.toModalText(): ModalText = ModalText(
    noDate = noDate,
    ExpressPickup = ExpressPickup,
    ExpressDelivery = ExpressDelivery,
    PredPickup = PredPickup,
    PredDelivery = PredDelivery
)
