/*
 * Maps a ProductShortDTO onto the core ProductShort model. Each nested DTO is converted through
 * its own extension mapper, and scalar fields are copied as they are.
 */
package ru.renrevo.data.models.productshort

import ru.renrevo.core.model.productshort.ProductShort
import ru.renrevo.data.models.product.toButtonInfo
import ru.renrevo.data.models.product.toDataPack
import ru.renrevo.data.models.product.toDataPrice
import ru.renrevo.data.models.product.toDateRemains
import ru.renrevo.data.models.product.toInfoStyle
import ru.renrevo.data.models.ssg.toSsgPrice

/**
 * Absent nested objects stay null, but a null photosResized becomes an empty list. buttonInfo is
 * non-null in the DTO, so it converts without a null check.
 */
fun ProductShortDTO.toProductShort() = ProductShort(
    id = id,
    name = name,
    active = active,
    seasonalBan = seasonalBan,
    isHit = isHit,
    isNew = isNew,
    infoStyle = infoStyle?.toInfoStyle(),
    photosResized = photosResized ?: emptyList(),
    inFavorites = inFavorites,
    inBeam = inBeam,
    actions = actions?.map { it.toActionProductShort() },
    dataPrice = dataPrice?.toDataPrice(),
    isAlco = isAlco,
    dataPack = dataPack?.toDataPack(),
    dateRemains = dateRemains?.toDateRemains(),
    buttonInfo = buttonInfo.toButtonInfo(),
    ssgPrice = ssg?.toSsgPrice(),
    vintage = vintage
)
