/*
 * Maps a decoded BasketProductDTO onto the core BasketProduct model, copying plain fields
 * unchanged and converting each nested DTO or list element through its own conversion extension,
 * so null nested values stay null and ssg becomes ssgPrice.
 */
@file:JvmName("BasketProductDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BasketProduct
import ru.renrevo.data.models.product.toAction
import ru.renrevo.data.models.product.toDataPack
import ru.renrevo.data.models.product.toDataPrice
import ru.renrevo.data.models.product.toDateRemains
import ru.renrevo.data.models.product.toProduct
import ru.renrevo.data.models.ssg.toSsgPrice

fun BasketProductDTO.toBasketProduct() = BasketProduct(
    id = id,
    name = name,
    nsiCode = nsiCode,
    images = images,
    imagesResized = imagesResized,
    isAlco = isAlco,
    isSlicing = isSlicing,
    analogs = analogs?.map { it.toProduct() },
    actions = actions?.map { it.toAction() },
    dataPrice = dataPrice?.toDataPrice(),
    active = active,
    dataPack = dataPack?.toDataPack(),
    ssgPrice = ssg?.toSsgPrice(),
    dateRemains = dateRemains?.toDateRemains()
)
