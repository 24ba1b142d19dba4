package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.Product

/**
 * A null otherProducts stays null, and a null imagesResized on any product becomes an empty list.
 */
fun ActionDTO.toAction() = Action(
    id = id,
    description = description,
    action = action,
    region = region,
    startDate = startDate,
    endDate = endDate,
    icon = icon,
    btnName = btnName,
    otherProducts = otherProducts?.map {
        Product(
            id = it.id,
            name = it.name,
            nsiCode = it.nsiCode,
            isHit = it.isHit,
            isNew = it.isNew,
            isAlco = it.isAlco,
            barcode = it.barcode,
            imagesResized = it.imagesResized ?: emptyList(),
            dataPrice = it.dataPrice?.toDataPrice(),
            rating = it.rating,
            available = it.isAvailable,
            inFavorites = it.inFavorites,
            inBeam = it.inBeam,
            beamCanEdit = it.beamCanEdit,
            slicing = it.slicing,
            null,
            active = it.active,
            infoStyle = it.infoStyle?.toInfoStyle(),
            dataPack = it.dataPack?.toDataPack(),
            luchProject = it.luchProject,
            buttonInfo = it.buttonInfo?.toButtonInfo(),
            dateRemains = it.dateRemains?.toDateRemains()
        )
    },
    conditionPrice = conditionPrice,
    oldPrice = oldPrice,
    price = price,
    isGroup = isGroup
)
