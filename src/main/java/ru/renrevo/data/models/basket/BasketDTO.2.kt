package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketError
import ru.renrevo.core.model.basket.BasketResponse
import ru.renrevo.core.model.basket.BasketWarning
import ru.renrevo.core.model.basket.ModalText
import ru.renrevo.core.model.basket.OrderDateInfo
import ru.renrevo.core.model.basket.Package
import ru.renrevo.core.model.basket.SlicingInfo
import ru.renrevo.core.model.ssg.SsgMode
import ru.renrevo.data.models.cheque.toDiscountDetails
import ru.renrevo.data.models.delivery.toSlotItem
import ru.renrevo.data.models.shop.toShopLocation

/**
 * Integer codes of ssgMode read by toSsgMode. Any other value, and null, map to a null SsgMode
 * rather than failing.
 */
private const val REPLACE_ALL_PRODUCTS = 1
private const val CUSTOMIZE_PRODUCTS = 2
private const val REMOVE_ALL_ITEMS = 3

/**
 * Field-for-field mapping. Nullable nested objects and lists stay null and do not become empty, so
 * callers must tell absent from empty. Some fields are renamed here, e.g. checkQuantity becomes
 * isCheckQuantity, anotherStore becomes isAllowedToAnotherStore and basketWeight becomes
 * totalItemsWeight.
 */
fun BasketDTO.toBasket(): Basket {
    return Basket(
        id = this.id,
        masterId = this.masterId,
        canBeAdded = this.canBeAdded,
        userTt = this.userTt,
        distance = this.distance,
        region = this.region,
        store = this.shop?.toShopLocation(),
        alcoInfoShow = this.alcoInfoShow,
        orderDate = this.orderDateInfo?.toOrderDateInfo(),
        totalWeight = this.totalWeight,
        totalPrice = this.totalPrice,
        totalDiscountPrice = this.totalDiscountPrice,
        totalDiscount = this.totalDiscount,
        comment = this.comment,
        basketBlocks = this.basketBlocks?.map { it.toBasketBlocks() },
        discountDetail = this.discountDetail?.map { it.toDiscountDetails() },
        calcInfo = this.calcInfo?.toCalcInfo(),
        deliveryInfo = this.deliveryInfo?.toDeliveryInfo(),
        isCheckQuantity = this.checkQuantity,
        excludeDates = this.excludeDates,
        basketError = this.basketError?.toBasketError(),
        basketWarning = this.basketWarning?.toBasketWarning(),
        isAllowedToAnotherStore = this.anotherStore,
        bannerInfo = this.bannerInfo?.toBannerInfo(),
        slicingCost = this.slicingCost,
        slicingInfo = this.slicingInfo?.toSlicingInfo(),
        packages = this.packages?.map { it.toPackage() },
        totalPackLeafText = this.packLeafText,
        packPushIButtonText = this.packPushIButtonText,
        packBrutto = this.packBrutto,
        packCost = this.packCost,
        modalTexts = this.modalTexts?.toModalText(),
        promoCode = this.promoCode?.toPromoCode(),
        kglProgress = this.kglProgress?.toKglProgress(),
        ssgMode = this.ssgMode?.toSsgMode(),
        ssgExists = this.isSsgExists,
        createdAt = this.orderDateCreatedAt,
        shopTtKey = this.shopTt,
        cardNumber = this.cardNumber,
        basketItems = this.basketItems?.map { it.toBasketItem() },
        totalItemsWeight = this.basketWeight,
        isAnyAlcoItem = this.hasAlco,
        isAnyCafeItem = this.hasCafe,
        nearestDate = this.nearestDate
    )
}

/**
 * basket is converted without a safe call, so its type guarantees a basket is always present.
 */
fun BasketResponseDTO.toBasketResponse(): BasketResponse {
    return BasketResponse(
        basket = this.basket.toBasket()
    )
}

/**
 * slot is converted only when present, and the argument passed to toSlotItem is always null here.
 */
fun OrderDateInfoDTO.toOrderDateInfo(): OrderDateInfo {
    return OrderDateInfo(
        orderDate = this.orderDate,
        displayDateDelivery = this.displayDateDelivery,
        displayDatePickUp = this.displayDatePickUp,
        displayTimeDelivery = this.displayTimeDelivery,
        slotItem = this.slot?.toSlotItem(null),
        displayDate = this.displayDate
    )
}

fun BasketErrorDTO.toBasketError(): BasketError {
    return BasketError(
        orderAllow = this.orderAllow,
        banType = this.banType,
        message = this.message
    )
}

fun BasketWarningDTO.toBasketWarning(): BasketWarning {
    return BasketWarning(
        icon = this.icon,
        text = this.text,
        textColor = this.textColor,
        backgroundColor = this.backgroundColor
    )
}

fun PackageDTO.toPackage(): Package {
    return Package(
        idPackage = this.idPackage,
        titlePackage = this.titlePackage,
        iconUrlPackage = this.iconUrlPackage,
        payloadPackage = this.payloadPackage,
        quantityPackage = this.quantityPackage,
        price = this.price,
        kglAddPackage = this.kglAddPackage,
        selectedPackage = this.selectedPackage
    )
}

fun ModalTextDTO.toModalText(): ModalText {
    return ModalText(
        noDate = this.noDate,
        expressPickup = this.expressPickup,
        expressDelivery = this.expressDelivery,
        predPickup = this.predPickup,
        predDelivery = this.predDelivery
    )
}

fun SlicingInfoDTO.toSlicingInfo(): SlicingInfo {
    return SlicingInfo(
        slicingInfoButtonTitle = this.slicingInfoButtonTitle,
        slicingInfoButtonDescription = this.slicingInfoButtonDescription,
        slicingInfoTitle = this.slicingInfoTitle,
        slicingInfoDescription = this.slicingInfoDescription
    )
}

/**
 * Declared on Int? so a missing code can be passed in directly, and null falls through to else. An
 * unlisted code such as 4 also yields null, so it is dropped rather than raising an error.
 */
fun Int?.toSsgMode(): SsgMode? {
    return when (this) {
        REPLACE_ALL_PRODUCTS -> SsgMode.REPLACE_ALL_PRODUCTS
        CUSTOMIZE_PRODUCTS -> SsgMode.CUSTOMIZE_PRODUCTS
        REMOVE_ALL_ITEMS -> SsgMode.REMOVE_ALL_ITEMS
        else -> null
    }
}
