/*
 * Defines the top-level strings payload and the extension functions that turn each section model
 * into its matching core model. toStringsResponse calls one mapper per section. Those mappers turn
 * each text entry into a StringsModel through toStringsModel, or turn a titled list through
 * toListDescriptionModel or toScanDesc. Most entries are mapped with safe calls, so an absent
 * entry stays null in the core model instead of failing; the order section is the exception. The
 * mappers hold no state and can run in any order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.helper.BasketTexts
import ru.renrevo.core.model.helper.CatalogTextsResponse
import ru.renrevo.core.model.helper.DozakazResponse
import ru.renrevo.core.model.helper.ListDescriptionModel
import ru.renrevo.core.model.helper.ListDescriptionStringModel
import ru.renrevo.core.model.helper.ModalFriend
import ru.renrevo.core.model.helper.OrderTexts
import ru.renrevo.core.model.helper.OutsideDeliveryZoneModel
import ru.renrevo.core.model.helper.PaymentResponse
import ru.renrevo.core.model.helper.QrScanResponse
import ru.renrevo.core.model.helper.SSGTextsResponse
import ru.renrevo.core.model.helper.ScanDesc
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.core.model.helper.StringsResponse

/**
 * Only payment has a default, so only it may be left out of the JSON. The other eight sections are
 * non-null properties without defaults.
 */
@JsonClass(generateAdapter = true)
data class StringsResponseDTO(
    @Json(name = "payment") val payment: PaymentResponseDTO? = null,
    @Json(name = "dozakaz") val dozakazStrings: DozakazResponseDTO,
    @Json(name = "qrScan") val qrScan: QrScanResponseDTO,
    @Json(name = "delivery") val delivery: OutsideDeliveryZoneModelDTO,
    @Json(name = "order") val order: OrderTextsResponseDTO,
    @Json(name = "modal_friend") val modalFriend: ModalFriendDTO,
    @Json(name = "basket") val basketTexts: BasketTextsResponseDTO,
    @Json(name = "ssg") val ssgTexts: SSGTextsResponseDTO,
    @Json(name = "catalog") val catalog: CatalogTextsResponseDTO
)

/**
 * Copies each basket entry through toStringsModel, and a null entry stays null. The DTO's
 * infoProductsInBasket becomes infoText.
 */
fun BasketTextsResponseDTO.toBasketTextsResponse(): BasketTexts {
    return BasketTexts(
        kglProgressModalDelivery = kglProgressModalDelivery?.toStringsModel(),
        kglProgressModalPickup = kglProgressModalPickup?.toStringsModel(),
        kglProgressTitle = kglProgressTitle?.toStringsModel(),
        alcoholOrder = alcoholOrder?.toStringsModel(),
        alcoholAdditionalOrder = alcoholAdditionalOrder?.toStringsModel(),
        infoText = infoProductsInBasket?.toStringsModel(),
        basketHint = basketHint?.toStringsModel(),
        ssgEndPreOrder = ssgEndPreOrder?.toStringsModel()
    )
}

/**
 * Each of the three search texts is a titled list, so it goes through toListDescriptionModel
 * rather than toStringsModel.
 */
fun CatalogTextsResponseDTO.toCatalogTextsResponse(): CatalogTextsResponse {
    return CatalogTextsResponse(
        searchTextM = searchTextM?.toListDescriptionModel(),
        searchTextO = searchTextO?.toListDescriptionModel(),
        searchTextAll = searchTextAll?.toListDescriptionModel()
    )
}

/**
 * Converts all twelve dozakaz entries one by one, and any null entry stays null.
 */
fun DozakazResponseDTO.toDozakazResponse(): DozakazResponse {
    return DozakazResponse(
        add = add?.toStringsModel(),
        modalMyOrders = modalMyOrders?.toStringsModel(),
        pageMyOrders = pageMyOrders?.toStringsModel(),
        afterDozakaz = afterDozakaz?.toStringsModel(),
        slotExp = slotExp?.toStringsModel(),
        hasDozakaz = hasDozakaz?.toStringsModel(),
        pageDetail = pageDetail?.toStringsModel(),
        pageDetailDelivery = pageDetailDelivery?.toStringsModel(),
        basketWithoutDozakaz = basketWithoutDozakaz?.toStringsModel(),
        basketWithoutDozakazDelivery = basketWithoutDozakazDelivery?.toStringsModel(),
        basketWithoutDozakazPickUp = basketWithoutDozakazPickUp?.toStringsModel(),
        modalCancelDoz = modalCancelDoz?.toStringsModel()
    )
}

/**
 * The description list is non-null here and is converted element by element, so an empty list
 * yields an empty list. The title passes through unchanged.
 */
fun ListDescriptionModelDTO.toListDescriptionModel(): ListDescriptionModel {
    return ListDescriptionModel(
        title = title,
        description = description.map { it.toStringsModel() }
    )
}

/**
 * Unlike in toListDescriptionModel, the description here is a nullable list whose elements are
 * kept as they are. map { it } returns a new list with the same elements, and null stays null.
 */
fun ListDescriptionStringModelDTO.toListDescriptionStringModel(): ListDescriptionStringModel {
    return ListDescriptionStringModel(
        title = title,
        description = description?.map { it }
    )
}

/**
 * The head and the error message are single entries, while the body is a titled list.
 */
fun ModalFriendDTO.toModalFriendResponse(): ModalFriend {
    return ModalFriend(
        friendNameErrMsg = friendNameErrMsg?.toStringsModel(),
        friendModalHead = friendModalHead?.toStringsModel(),
        friendModalBody = friendModalBody?.toListDescriptionModel()
    )
}

/**
 * Every entry is converted without a safe call, so all sixteen entries of the order section are
 * non-null properties.
 */
fun OrderTextsResponseDTO.toOrderTextResponse(): OrderTexts {
    return OrderTexts(
        modalOrderRepeat = modalOrderRepeat.toStringsModel(),
        orderRepeatConfirm = orderRepeatConfirm.toStringsModel(),
        orderPlacedYouHaveDozakaz = orderPlacedYouHaveDozakaz.toStringsModel(),
        orderPlacedYouHaveProductsInBasket = orderPlacedYouHaveProductsInBasket.toStringsModel(),
        orderPlacedDelivery = orderPlacedDelivery.toStringsModel(),
        orderPlacedPickup = orderPlacedPickup.toStringsModel(),
        payAfterBuilt = payAfterBuilt.toStringsModel(),
        payAfterBuiltCourier = payAfterBuiltCourier.toStringsModel(),
        wrongPaymentResult = wrongPaymentResult.toStringsModel(),
        payServicesDontWork = payServicesDontWork.toStringsModel(),
        orderPrice = orderPrice.toStringsModel(),
        orderPickupNoAlco = orderPickupNoAlco.toStringsModel(),
        orderPickupAlco = orderPickupAlco.toStringsModel(),
        addOrderPickupAlco = addOrderPickupAlco.toStringsModel(),
        addOrderPickupNoAlco = addOrderPickupNoAlco.toStringsModel(),
        refundSuccess = refundSuccess.toStringsModel()
    )
}

/**
 * Wraps the single outside-zone entry. A null entry gives a model whose only field is null.
 */
fun OutsideDeliveryZoneModelDTO.toOutsideDeliveryZoneModel(): OutsideDeliveryZoneModel {
    return OutsideDeliveryZoneModel(outside_delivery_zone = outside_delivery_zone?.toStringsModel())
}

/**
 * Converts six payment entries, each one mapped or left null.
 */
fun PaymentResponseDTO.toPaymentResponse(): PaymentResponse {
    return PaymentResponse(
        paySbp = paySbp?.toStringsModel(),
        addKgl = addKgl?.toStringsModel(),
        bindingIsInUseTrue = bindingIsInUseTrue?.toStringsModel(),
        bindingIsInUseFalse = bindingIsInUseFalse?.toStringsModel(),
        deliveryDescription = deliveryDescription?.toStringsModel(),
        pickupDescription = pickupDescription?.toStringsModel()
    )
}

/**
 * Every entry except scanModal is a single text. scanModal is a titled list and goes through
 * toScanDesc.
 */
fun QrScanResponseDTO.toQrScanResponse(): QrScanResponse {
    return QrScanResponse(
        manyPp = manyPp?.toStringsModel(),
        pp1 = pp1?.toStringsModel(),
        pp0 = pp0?.toStringsModel(),
        manyPpBtn2 = manyPpBtn2?.toStringsModel(),
        pp1Btn2 = pp1Btn2?.toStringsModel(),
        pp0Btn2 = pp0Btn2?.toStringsModel(),
        scanErr = scanErr?.toStringsModel(),
        qrErr = qrErr?.toStringsModel(),
        scanErrBtn2 = scanErrBtn2?.toStringsModel(),
        qrErrBtn2 = qrErrBtn2?.toStringsModel(),
        scanMainDesc = scanMainDesc?.toStringsModel(),
        scanModal = scanModal?.toScanDesc(),
        scanModalTitle = scanModalTitle?.toStringsModel(),
        manyPpBtn1 = manyPpBtn1?.toStringsModel(),
        pp0Btn1 = pp0Btn1?.toStringsModel(),
        pp1Btn1 = pp1Btn1?.toStringsModel(),
        scanErrBtn1 = scanErrBtn1?.toStringsModel(),
        qrErrBtn1 = qrErrBtn1?.toStringsModel()
    )
}

/**
 * Converts ten SSG entries through toStringsModel, and null stays null.
 */
fun SSGTextsResponseDTO.toSSGTextsResponse(): SSGTextsResponse {
    return SSGTextsResponse(
        ssgHowButton = ssgHowButton?.toStringsModel(),
        ssgModalDesc = ssgModalDesc?.toStringsModel(),
        ssgModalListTitle = ssgModalListTitle?.toStringsModel(),
        ssgModalIconText = ssgModalIconText?.toStringsModel(),
        ssgAssemblyPrefChoice = ssgAssemblyPrefChoice?.toStringsModel(),
        ssgCatalogDesc = ssgCatalogDesc?.toStringsModel(),
        ssgCatalogDevoured = ssgCatalogDevoured?.toStringsModel(),
        ssgCatalogOnlyEz = ssgCatalogOnlyEz?.toStringsModel(),
        ssgCatalogDevouredIco = ssgCatalogDevouredIco?.toStringsModel(),
        ssgCatalogOnlyEzIco = ssgCatalogOnlyEzIco?.toStringsModel()
    )
}

/**
 * Works like toListDescriptionModel for the scan modal: the title is kept and each description
 * entry becomes a StringsModel, in the same order.
 */
fun ScanDescDTO.toScanDesc(): ScanDesc {
    return ScanDesc(
        title = title,
        description = description.map { it.toStringsModel() }
    )
}

/**
 * Copies the two fields one for one. Both may be null and are passed on as they are.
 */
fun StringsModelDTO.toStringsModel(): StringsModel {
    return StringsModel(
        title = title,
        description = description
    )
}

/**
 * Entry point for the whole strings payload. Only payment is optional here; every other section is
 * read without a null check.
 */
fun StringsResponseDTO.toStringsResponse(): StringsResponse {
    // The JSON keys delivery and order appear here as outside_delivery_zone and orderTexts.
    return StringsResponse(
        payment = payment?.toPaymentResponse(),
        dozakazStrings = dozakazStrings.toDozakazResponse(),
        qrScan = qrScan.toQrScanResponse(),
        outside_delivery_zone = delivery.toOutsideDeliveryZoneModel(),
        modalFriend = modalFriend.toModalFriendResponse(),
        orderTexts = order.toOrderTextResponse(),
        basketTexts = basketTexts.toBasketTextsResponse(),
        ssgTexts = ssgTexts.toSSGTextsResponse(),
        catalog = catalog.toCatalogTextsResponse()
    )
}
