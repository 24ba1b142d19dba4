/*
 * Maps the product-details DTOs from the network layer into core domain models.
 * toProductDetailsResponse converts the wrapped item through toProductDetails, which copies plain
 * fields directly and hands each nested object to its own converter from the product, ssg and
 * promotions-dialog packages.
 */
package ru.renrevo.data.models.productdetails

import ru.renrevo.core.model.productdetails.ProductDetails
import ru.renrevo.core.model.productdetails.ProductDetailsResponse
import ru.renrevo.data.models.product.toAction
import ru.renrevo.data.models.product.toButtonInfo
import ru.renrevo.data.models.product.toDataPack
import ru.renrevo.data.models.product.toDataPrice
import ru.renrevo.data.models.product.toDateRemains
import ru.renrevo.data.models.product.toInfoStyle
import ru.renrevo.data.models.product.toManufactory
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate
import ru.renrevo.data.models.ssg.toSsgPrice

/**
 * Nullable nested DTOs (dateRemains, infoStyle, ssg, dataPack) stay null, while dataPrice and
 * buttonInfo are always converted. Lists are mapped element by element.
 */
fun ProductDetailsDTO.toProductDetails(): ProductDetails {
    // Photo lists and scalar values are passed unchanged; only actions and manufacturersAC are
    // mapped into domain types, so an empty list stays empty.
    return ProductDetails(
        id = id,
        nsiCode = nsiCode,
        name = name,
        uniqueProperty = uniqueProperty,
        originalName = originalName,
        photos = photos,
        photosResized = photosResized,
        isHit = isHit,
        isNew = isNew,
        isAlco = isAlco,
        inFavorites = inFavorites,
        inBeam = inBeam,
        beamCanEdit = beamCanEdit,
        rating = rating,
        dataPrice = dataPrice.toDataPrice(),
        otherShopsCount = otherShopsCount,
        dateRemains = dateRemains?.toDateRemains(),
        barcode = barcode,
        actions = actions.map { it.toAction() },
        restExclusive = restExclusive,
        isAC = isAC,
        manufacturersAC = manufacturersAC.map { it.toManufactory() },
        infoStyle = infoStyle?.toInfoStyle(),
        luchProject = luchProject,
        buttonInfo = buttonInfo.toButtonInfo(),
        ssgPrice = ssg?.toSsgPrice(),
        vintage = vintage,
        dataPack = dataPack?.toDataPack()
    )
}

fun ProductDetailsResponseDTO.toProductDetailsResponse(): ProductDetailsResponse {
    // The item is required and always converted, while a null promo dialog template stays null
    // rather than being converted.
    return ProductDetailsResponse(
        item = item.toProductDetails(),
        promoDialogTemplate = promoDialogTemplate?.toPromoDialogTemplate()
    )
}
