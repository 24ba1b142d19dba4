package ru.renrevo.data.models.payment

import ru.renrevo.core.model.payment.Address
import ru.renrevo.core.model.payment.Coords
import ru.renrevo.core.model.payment.Dst
import ru.renrevo.core.model.payment.ExpandedKglItem
import ru.renrevo.core.model.payment.InfoItem
import ru.renrevo.core.model.payment.KglExpandedInfo
import ru.renrevo.core.model.payment.KglItem
import ru.renrevo.core.model.payment.PayInfo
import ru.renrevo.core.model.payment.PaymentDetails
import ru.renrevo.core.model.payment.Src
import ru.renrevo.core.model.payment.TotalKgls
import ru.renrevo.data.models.order.toCertificates
import ru.renrevo.data.models.shop.toShopLocation

/**
 * A missing source or destination stays null instead of failing the whole address.
 */
fun AddressDTO.toAddress() = Address(
    src = src?.toSrc(),
    dst = dst?.toDst()
)

/**
 * Coordinates are optional, while the flat lat and lon fields are copied as they are.
 */
fun SrcDTO.toSrc() = Src(
    id = id,
    dpId = dpId,
    number = number,
    type = type,
    region = region,
    workTime = workTime,
    fullAddress = fullAddress,
    coords = coords?.toCoords(),
    city = city,
    title = title,
    lat = lat,
    lon = lon,
    address = address
)

fun DstDTO.toDst() = Dst(
    addrId = addrId,
    value = value,
    lat = lat,
    lon = lon,
    porch = porch,
    floor = floor,
    region = region,
    intercom = intercom,
    apartment = apartment,
    country = country,
    title = title,
    city = city,
    house = house,
    street = street,
    deliveryShopId = deliveryShopId,
    deliveryShopNum = deliveryShopNum
)

fun CoordsDTO.toCoords() = Coords(
    lat = lat,
    lng = lng
)

/**
 * Items keep their order, and an empty list maps to an empty list.
 */
fun KglExpandedInfoDTO.toKglExpandedInfo(): KglExpandedInfo {
    return KglExpandedInfo(
        addedKtems = addList.map { it.toExpandedKglItem() },
        remKItems = remList.map { it.toExpandedKglItem() }
    )
}

fun ExpandedKglItemDTO.toExpandedKglItem(): ExpandedKglItem {
    return ExpandedKglItem(
        info = info,
        kglAdd = kglAdd,
        kglRem = kglRem
    )
}

fun TotalKglsDTO.toTotalKgls(): TotalKgls {
    return TotalKgls(
        totalAddKgls = totalAddKgls.toKglItem(),
        totalRemKgls = totalRemKgls.toKglItem()
    )
}

fun KglItemDTO.toKglItem(): KglItem {
    return KglItem(
        kglAdd = kglAdd,
        kglRem = kglRem
    )
}

/**
 * Added and removed entries are mapped separately, and each keeps its own order.
 */
fun PayInfoDTO.toPayInfo(): PayInfo {
    return PayInfo(
        payInfoAdd = payInfoAdd.map { it.toInfoItem() },
        payInfoRem = payInfoRem.map { it.toInfoItem() }
    )
}

/**
 * A null composition stays null rather than becoming an empty list.
 */
fun InfoItemDTO.toInfoItem(): InfoItem {
    return InfoItem(
        title = title,
        value = value,
        factValue = factValue,
        // Nested items are mapped one level deep, without their own composition
        composition = composition?.map {
            InfoItem(
                title = it.title,
                value = it.value,
                factValue = it.factValue
            )
        }
    )
}

/**
 * Lists and totals are always mapped, so the DTO must carry them. Absent optional parts stay null,
 * and isExpress falls back to false when the flag is missing.
 */
fun PaymentDetailsDTO.toPaymentDetails(): PaymentDetails = PaymentDetails(
    displayDate = displayDate,
    isMaster = masterId,
    containsAlco = hasAlco,
    isDelivery = isDelivery,
    totalDiscountPriceAdd = totalDiscountPriceAdd,
    totalDiscountPriceRem = totalDiscountPriceRem,
    isPaySuccess = isPaySuccess,
    isAllPayServDown = isAllPayServDown,
    payInfo = payInfo.toPayInfo(),
    payment = payment?.toPaymentBinding(),
    shop = shop?.toShopLocation(),
    certificates = certificates?.map { it.toCertificates() },
    deliveryComment = deliveryComment,
    totalKgls = totalKgls.toTotalKgls(),
    kglInfo = kglInfo.toKglExpandedInfo(),
    applyKgls = applyKgls,
    address = address?.toAddress(),
    payBefore = payBefore,
    isExpress = isOrderIsExpress ?: false,
    totalWeight = totalWeight
)
