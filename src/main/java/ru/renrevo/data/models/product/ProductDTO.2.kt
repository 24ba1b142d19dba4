package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.Product
import ru.renrevo.data.models.ssg.toSsgPrice

/**
 * Missing image lists become an empty list; the other nullable nested objects and the action list
 * stay null when absent.
 */
fun ProductDTO.toProduct(): Product {
    return Product(
        id = this.id,
        name = this.name,
        nsiCode = this.nsiCode,
        isHit = this.isHit,
        isNew = this.isNew,
        alco = this.isAlco,
        barcode = this.barcode,
        imagesResized = this.imagesResized ?: emptyList(),
        dataPrice = this.dataPrice?.toDataPrice(),
        rating = this.rating,
        isAvailable = this.isAvailable,
        inFavorites = this.inFavorites,
        inBeam = this.inBeam,
        beamCanEdit = this.beamCanEdit,
        slicing = this.slicing,
        actions = this.actions?.map { it.toAction() },
        active = this.active,
        infoStyle = this.infoStyle?.toInfoStyle(),
        dataPack = this.dataPack?.toDataPack(),
        luchProject = this.luchProject,
        buttonInfo = this.buttonInfo?.toButtonInfo(),
        ssg = this.ssg?.toSsgPrice(),
        vintage = this.vintage,
        dateRemains = this.dateRemains?.toDateRemains()
    )
}
