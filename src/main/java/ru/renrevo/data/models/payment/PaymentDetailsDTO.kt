/*
 * Models the payment details of an order in two forms: a Moshi JSON model that can also be passed
 * through an Android Parcel, and a plain domain `PaymentDetails` built from it. Data arrives from
 * JSON into `PaymentDetailsDTO`, may be written to and read back from a Parcel, and is then
 * converted by `toPaymentDetails`, which calls the smaller mappers below for each nested part. The
 * private Parcel constructor and `writeToParcel` must handle the fields in the same order with the
 * same null markers, or every field after the first mismatch is read wrongly.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import ru.renrevo.data.models.order.CertificatesDTO
import ru.renrevo.data.models.shop.ShopLocationDTO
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
 * Moshi's generated adapter fills a missing key with the default declared here: `certificates`
 * becomes an empty list, and `isAllPayServDown` and `orderIsExpress` become false. The JSON key
 * `tt` fills `shop`.
 */
@JsonClass(generateAdapter = true)
data class PaymentDetailsDTO(
    @Json(name = "displayDate") var displayDate: String,
    @Json(name = "masterId") var masterId: String?,
    @Json(name = "hasAlco") var hasAlco: Boolean?,
    @Json(name = "isDelivery") val isDelivery: Boolean,
    @Json(name = "totalDiscountPriceAdd") val totalDiscountPriceAdd: Double,
    @Json(name = "totalDiscountPriceRem") val totalDiscountPriceRem: Double,
    @Json(name = "payInfo") val payInfo: PayInfoDTO,
    @Json(name = "payment") val payment: PaymentBindingDTO?,
    @Json(name = "certificates") val certificates: List<CertificatesDTO>? = emptyList(),
    @Json(name = "deliveryComment") val deliveryComment: String?,
    @Json(name = "totalKgls") val totalKgls: TotalKglsDTO,
    @Json(name = "kglInfo") val kglInfo: KglExpandedInfoDTO,
    @Json(name = "tt") val shop: ShopLocationDTO? = null,
    @Json(name = "payBefore") val payBefore: Date? = null,
    @Json(name = "address") var address: AddressDTO? = null,
    @Json(name = "applyKgls") val applyKgls: Boolean?,
    @Json(name = "isPaySuccess") val isPaySuccess: Boolean? = null,
    @Json(name = "isAllPayServDown") val isAllPayServDown: Boolean? = false,
    @Json(name = "orderIsExpress") val isOrderIsExpress: Boolean? = false,
    @Json(name = "totalWeight") val totalWeight: Double? = null
) : Parcelable {
    /**
     * Reads fields back in the order `writeToParcel` wrote them. Each nullable value other than a
     * string or Date comes after an int marker: 0 means null, and any other value means the data
     * follows. For example, `hasAlco = false` was written as 1, 0 and reads back as false, while a
     * null `hasAlco` was written as a single 0. The `!!` on the first string relies on
     * `displayDate` being non-null when it was written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        PayInfoDTO.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { if (it == 0) null else PaymentBindingDTO.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                // The item count follows the presence marker. Two certificates arrive as 1, 2 and
                // then two certificate records, each read directly by the certificate CREATOR.
                val size = parcel.readInt()
                ArrayList<CertificatesDTO>(size).apply {
                    repeat(size) { add(CertificatesDTO.CREATOR.createFromParcel(parcel)) }
                }
            }
        },
        parcel.readString(),
        TotalKglsDTO.CREATOR.createFromParcel(parcel),
        KglExpandedInfoDTO.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { if (it == 0) null else ShopLocationDTO.CREATOR.createFromParcel(parcel) },
        parcel.readSerializable() as Date?,
        parcel.readInt().let { if (it == 0) null else AddressDTO.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
    )

    /**
     * Nested DTOs are written inline through their own `writeToParcel` instead of
     * `writeParcelable`, so no class name is stored. The reader must therefore call the matching
     * CREATOR directly, in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayDate)
        // `writeString` accepts null itself, so string fields need no extra marker. The same holds
        // for `deliveryComment` below.
        parcel.writeString(masterId)
        hasAlco?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isDelivery) 1 else 0)
        parcel.writeDouble(totalDiscountPriceAdd)
        parcel.writeDouble(totalDiscountPriceRem)
        payInfo.writeToParcel(parcel, flags)
        payment?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // An empty list writes 1, 0 and reads back as an empty list, while null writes only 0 and
        // reads back as null, so the two cases stay distinct after the round trip.
        certificates?.also {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { dto -> dto.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        parcel.writeString(deliveryComment)
        totalKgls.writeToParcel(parcel, flags)
        kglInfo.writeToParcel(parcel, flags)
        shop?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // `writeSerializable` accepts null, and the reader casts the result back to `Date?`.
        parcel.writeSerializable(payBefore)
        address?.also {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        applyKgls?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isPaySuccess?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isAllPayServDown?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isOrderIsExpress?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // The weight is written as a double after the marker, so the reader must use `readDouble`
        // and not `readInt` here.
        totalWeight?.also {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates to the private Parcel constructor so that reading logic stays in one place.
     */
    class Creator : Parcelable.Creator<PaymentDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentDetailsDTO {
            return PaymentDetailsDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetailsDTO> = Creator()
    }
}

/**
 * Each end of the route is mapped only when present, so a missing `src` or `dst` stays null in the
 * result.
 */
fun AddressDTO.toAddress() = Address(
    src = src?.toSrc(),
    dst = dst?.toDst()
)

/**
 * Copies the fields one to one. Only `coords` is converted further, and only when it is present.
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

/**
 * A direct field copy with no conversion or defaults.
 */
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

/**
 * Copies `lat` and `lng` unchanged.
 */
fun CoordsDTO.toCoords() = Coords(
    lat = lat,
    lng = lng
)

/**
 * Maps both lists element by element, keeping their order. An empty list maps to an empty list.
 */
fun KglExpandedInfoDTO.toKglExpandedInfo(): KglExpandedInfo {
    return KglExpandedInfo(
        addList = addList.map { it.toExpandedKglItem() },
        remList = remList.map { it.toExpandedKglItem() }
    )
}

/**
 * Copies `info`, `kglAdd` and `kglRem` without changing them.
 */
fun ExpandedKglItemDTO.toExpandedKglItem(): ExpandedKglItem {
    return ExpandedKglItem(
        info = info,
        kglAdd = kglAdd,
        kglRem = kglRem
    )
}

/**
 * Both totals are non-null in the DTO, so each is converted without a null check.
 */
fun TotalKglsDTO.toTotalKgls(): TotalKgls {
    return TotalKgls(
        totalAddKgls = totalAddKgls.toKglItem(),
        totalRemKgls = totalRemKgls.toKglItem()
    )
}

/**
 * Copies `kglAdd` and `kglRem` unchanged.
 */
fun KglItemDTO.toKglItem(): KglItem {
    return KglItem(
        kglAdd = kglAdd,
        kglRem = kglRem
    )
}

/**
 * Maps the `payInfoAdd` and `payInfoRem` lists in order through `toInfoItem`.
 */
fun PayInfoDTO.toPayInfo(): PayInfo {
    return PayInfo(
        payInfoAdd = payInfoAdd.map { it.toInfoItem() },
        payInfoRem = payInfoRem.map { it.toInfoItem() }
    )
}

/**
 * A null composition becomes an empty list.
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
        }.orEmpty()
    )
}

/**
 * `isOrderIsExpress` is the only nullable Boolean given a fallback: null becomes false. `hasAlco`,
 * `applyKgls`, `isPaySuccess` and `isAllPayServDown` pass through as null. A null `certificates`
 * list stays null and is not turned into an empty list.
 */
fun PaymentDetailsDTO.toPaymentDetails(): PaymentDetails = PaymentDetails(
    displayDate = displayDate,
    masterId = masterId,
    hasAlco = hasAlco,
    isDelivery = isDelivery,
    totalDiscountPriceAdd = totalDiscountPriceAdd,
    totalDiscountPriceRem = totalDiscountPriceRem,
    isPaySuccess = isPaySuccess,
    isAllPayServDown = isAllPayServDown,
    payInfo = payInfo.toPayInfo(),
    payment = payment?.toPaymentBinding(),
    shop = shop?.toShopLocation(),
    certificate = certificates?.map { it.toCertificates() },
    deliveryComment = deliveryComment,
    totalKgls = totalKgls.toTotalKgls(),
    kglInfo = kglInfo.toKglExpandedInfo(),
    applyKgls = applyKgls,
    address = address?.toAddress(),
    payBefore = payBefore,
    isOrderIsExpress = isOrderIsExpress ?: false,
    totalWeight = totalWeight
)
