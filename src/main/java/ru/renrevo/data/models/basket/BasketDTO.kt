/*
 * Holds the shopping basket as the server sends it and moves it between Android components and
 * into the core model. BasketDTO is filled by a Moshi adapter generated from its @Json names, and
 * nested DTOs and lists keep their own types. It is copied through a Parcel by a hand-written
 * writeToParcel and CREATOR pair that must consume values in exactly the same sequence. toBasket
 * then turns it field by field into the core Basket, calling each nested DTO's own mapper and
 * turning the integer ssgMode into SsgMode through toSsgMode.
 */
package ru.renrevo.data.models.basket

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDateTime
import java.util.Date
import ru.renrevo.data.models.cheque.DiscountDetailsDTO
import ru.renrevo.data.models.shop.ShopLocationDTO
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
 * Most fields are nullable so a payload can leave them out, but totalWeight, totalPrice,
 * totalDiscountPrice, totalDiscount and checkQuantity fall back to 0.0 or false instead of null.
 * basketWarning, bannerInfo and basketError have no default, so code that builds this class
 * directly must pass them. packages is the only var, so it can be replaced after the object is
 * built. The class is both Parcelable and Serializable.
 */
@JsonClass(generateAdapter = true)
data class BasketDTO (
    @Json(name = "userTt")
    val userTt: Boolean? = null,
    @Json(name = "slicingCost")
    val slicingCost: Double? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "distance")
    val distance: Double? = null,
    @Json(name = "masterId")
    val masterId: String? = null,
    @Json(name = "canBeAdded")
    val canBeAdded: Boolean? = null,
    @Json(name = "region")
    val region: Int? = null,
    @Json(name = "shop")
    val shopTt: Long? = null,
    @Json(name = "comment")
    val comment:String? = null,
    @Json(name = "orderDateCreatedAt")
    val orderDateCreatedAt: Date? = null,
    @Json(name = "orderDateInfo")
    val orderDateInfo: OrderDateInfoDTO? = null,
    @Json(name = "cardNumber")
    val cardNumber: String? = null,
    @Json(name = "tt")
    val shop: ShopLocationDTO? = null,
    @Json(name = "basketItems")
    val basketItems: List<BasketItemDTO>? = null,
    @Json(name = "totalWeight")
    val totalWeight: Double = 0.0,
    @Json(name = "basketWeight")
    val basketWeight: Double? = null,
    @Json(name = "totalPrice")
    val totalPrice: Double = 0.0,
    @Json(name = "totalDiscountPrice")
    val totalDiscountPrice:Double = 0.0,
    @Json(name = "totalDiscount")
    val totalDiscount: Double = 0.0,
    @Json(name = "discountDetail")
    val discountDetail: List<DiscountDetailsDTO>? = null,
    @Json(name = "checkQuantity")
    val checkQuantity: Boolean = false,
    @Json(name = "calcInfo")
    val calcInfo: CalcInfoDTO? = null,
    @Json(name = "kglProgress")
    val kglProgress: KglProgressDTO? = null,
    @Json(name = "hasAlco")
    val hasAlco: Boolean? = null,
    @Json(name = "hasCafe")
    val hasCafe: Boolean? = null,
    @Json(name = "alcoInfoShow")
    val alcoInfoShow: Boolean? = false,
    @Json(name = "modalText")
    val modalTexts: ModalTextDTO? = null,
    @Json(name = "ssgMode")
    val ssgMode: Int? = null,
    @Json(name = "isSsgExists")
    val isSsgExists: Boolean? = null,
    @Json(name = "basket_warning")
    val basketWarning: BasketWarningDTO?,
    @Json(name = "anotherStore")
    val anotherStore: Boolean? = null,
    @Json(name = "basketBlocks")
    val basketBlocks:List<BasketBlocksDTO>? = emptyList(),
    @Json(name = "nearestDate")
    val nearestDate: LocalDateTime? = null,
    @Json(name = "delivery")
    val deliveryInfo:DeliveryInfoDTO? = null,
    @Json(name = "excludeDates")
    val excludeDates: List<Date>? = null,
    @Json(name = "bannerInfo")
    val bannerInfo:BannerInfoDTO?,
    @Json(name = "basketError")
    val basketError:BasketErrorDTO?,
    @Json(name = "packages")
    var packages: List<PackageDTO>? = null,
    @Json(name = "packBrutto")
    val packBrutto: Double? = null,
    @Json(name = "packCost")
    val packCost: Double? = null,
    @Json(name = "packPushIButtonText")
    val packPushIButtonText: String? = null,
    @Json(name = "packLeafText")
    val packLeafText: String? = null,
    @Json(name = "promoCode")
    val promoCode: PromoCodeDTO? = null,
    @Json(name = "slicingInfo")
    val slicingInfo: SlicingInfoDTO? = null,
): Parcelable, Serializable {
    // The Parcel has no field names or markers, so this reader works only if it takes values in
    // exactly the sequence writeToParcel puts them. A nullable primitive or object is preceded by
    // an int presence flag: 0 means null and nothing else follows, and any other value means the
    // payload comes next. For example, id = 5 is written as 1 then 5 and read back as 5, while id
    // = null is written as a single 0 and read back as null.
    companion object CREATOR : Parcelable.Creator<BasketDTO> {
        override fun createFromParcel(parcel: Parcel): BasketDTO {
            // The arguments are positional and Kotlin evaluates them left to right, so the
            // constructor's parameter order is also the order in which the stream is read. Moving
            // a property in the class header without matching changes here and in writeToParcel
            // would make every later value come from the wrong slot.
            return BasketDTO(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcelableCreator<OrderDateInfoDTO>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<ShopLocationDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<BasketItemDTO>().apply { repeat(parcel.readInt()) { add(
                    parcelableCreator<BasketItemDTO>().createFromParcel(parcel)
                ) } },
                parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else ArrayList<DiscountDetailsDTO>().apply { repeat(parcel.readInt()) { add(
                    parcelableCreator<DiscountDetailsDTO>().createFromParcel(parcel)
                ) } },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<CalcInfoDTO>().createFromParcel(parcel),
                if(parcel.readInt() == 0) null else parcelableCreator<KglProgressDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<ModalTextDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<BasketWarningDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ArrayList<BasketBlocksDTO>().apply { repeat(parcel.readInt()) { add(
                    parcelableCreator<BasketBlocksDTO>().createFromParcel(parcel)
                ) } },
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else parcelableCreator<DeliveryInfoDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<Date>().apply { repeat(parcel.readInt()) { add(
                    parcel.readSerializable() as Date
                ) } },
                if (parcel.readInt() == 0) null else parcelableCreator<BannerInfoDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<BasketErrorDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<PackageDTO>().apply { repeat(parcel.readInt()) { add(
                    parcelableCreator<PackageDTO>().createFromParcel(parcel)
                ) } },
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<PromoCodeDTO>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SlicingInfoDTO>().createFromParcel(parcel)
            )
        }

        /**
         * Required by Parcelable.Creator so the framework can allocate typed arrays, and every
         * slot starts as null.
         */
        override fun newArray(size: Int): Array<BasketDTO?> {
            return arrayOfNulls(size)
        }
    }

    // Returning 0 marks that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every property in constructor order. A nullable Boolean takes two ints, the presence
    // flag and then 1 or 0, so userTt = false becomes 1, 0 and userTt = null becomes just 0.
    // Nested DTOs write themselves straight into the same parcel after their flag, so their own
    // field order is part of this stream too.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userTt.also {
            if (it == null) parcel.writeInt(0) else{ parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0)}
        }
        slicingCost.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeDouble(it)}
        }
        id.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it)}
        }
        distance.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeDouble(it)}
        }
        // writeString accepts null and readString returns it, so the String fields need no
        // separate presence flag.
        parcel.writeString(masterId)
        canBeAdded.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        region.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it)}
        }
        shopTt.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeLong(it)}
        }
        parcel.writeString(comment)
        // writeSerializable also stores null, and the reader casts the result back to a nullable
        // Date, so this field needs no presence flag either.
        parcel.writeSerializable(orderDateCreatedAt)
        orderDateInfo.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        parcel.writeString(cardNumber)
        shop.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        // A list is written as the presence flag, then its size, then each element. Two items give
        // 1, 2, item, item, and the reader uses that size as its repeat count to rebuild an
        // ArrayList. An empty list gives 1, 0 and comes back empty, not null.
        basketItems.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { item -> item.writeToParcel(parcel,flags)}}
        }
        // totalWeight is non-null with a default, so it is written bare and read with a plain
        // readDouble. totalPrice, totalDiscountPrice and totalDiscount below follow the same rule.
        parcel.writeDouble(totalWeight)
        basketWeight.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeDouble(it)}
        }
        parcel.writeDouble(totalPrice)
        parcel.writeDouble(totalDiscountPrice)
        parcel.writeDouble(totalDiscount)
        discountDetail.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { detail -> detail.writeToParcel(parcel,flags)}}
        }
        // checkQuantity is a non-null Boolean, so it takes a single int with no presence flag, and
        // the reader treats any nonzero value as true.
        parcel.writeInt(if(checkQuantity) 1 else 0)
        calcInfo.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        kglProgress.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        hasAlco.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        hasCafe.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        // alcoInfoShow defaults to false when the object is built, but the property can still hold
        // null, so it keeps the same flagged two-int form as the other nullable Booleans.
        alcoInfoShow.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        modalTexts.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        ssgMode.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it)}
        }
        isSsgExists.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        // basketWarning has no default in the constructor, yet it is nullable, so it is flagged
        // like the other optional nested objects.
        basketWarning.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        anotherStore.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(if(it) 1 else 0)}
        }
        basketBlocks.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { block -> block.writeToParcel(parcel,flags)}}
        }
        // LocalDateTime is Serializable, so nearestDate goes through writeSerializable and comes
        // back through readSerializable with a cast to LocalDateTime?.
        parcel.writeSerializable(nearestDate)
        deliveryInfo.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        excludeDates.also {
            // Each excluded date is written with writeSerializable, and the reader casts every
            // element to a non-null Date, so a null entry inside the list would not round-trip as
            // the list's declared type expects.
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { date -> parcel.writeSerializable(date)}}
        }
        bannerInfo.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        basketError.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        // packages is read at the moment of writing because it is a var, so a parcel holds
        // whatever list was assigned last.
        packages.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { item -> item.writeToParcel(parcel,flags)}}
        }
        packBrutto.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeDouble(it)}
        }
        packCost.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);parcel.writeDouble(it)}
        }
        // The two pack text fields sit between packCost and promoCode in both methods, and they
        // must stay in that spot.
        parcel.writeString(packPushIButtonText)
        parcel.writeString(packLeafText)
        promoCode.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
        // slicingInfo is the last value in the stream. A new property has to be written and read
        // at the same position in both methods, and any nested DTO that changes its own parcel
        // layout changes this one as well.
        slicingInfo.also {
            if (it == null) parcel.writeInt(0) else{parcel.writeInt(1);it.writeToParcel(parcel,flags)}
        }
    }
}

/**
 * Integer codes that the payload uses for ssgMode. toSsgMode matches each one to an SsgMode
 * constant, and these values are not used anywhere else in this file.
 */
private const val REPLACE_ALL_PRODUCTS = 1
private const val CUSTOMIZE_PRODUCTS = 2
private const val REMOVE_ALL_ITEMS = 3

/**
 * Field-for-field mapping. Nullable nested objects and lists stay null and do not become empty, so
 * callers must tell absent from empty.
 */
fun BasketDTO.toBasket(): Basket {
    // Wire names are used only by the DTO, so isSsgExists becomes ssgExists here. ssgMode is the
    // one scalar that changes type, because the integer goes through toSsgMode and any unknown
    // code arrives in Basket as null. excludeDates, orderDateCreatedAt and nearestDate are passed
    // on as the same objects, while nested DTOs and list elements are converted by their own toX
    // mappers.
    return Basket(
        id = this.id,
        masterId = this.masterId,
        canBeAdded = this.canBeAdded,
        userTt = this.userTt,
        distance = this.distance,
        region = this.region,
        shop = this.shop?.toShopLocation(),
        alcoInfoShow = this.alcoInfoShow,
        orderDateInfo = this.orderDateInfo?.toOrderDateInfo(),
        totalWeight = this.totalWeight,
        totalPrice = this.totalPrice,
        totalDiscountPrice = this.totalDiscountPrice,
        totalDiscount = this.totalDiscount,
        comment = this.comment,
        basketBlocks = this.basketBlocks?.map { it.toBasketBlocks() },
        discountDetail = this.discountDetail?.map { it.toDiscountDetails() },
        calcInfo = this.calcInfo?.toCalcInfo(),
        deliveryInfo = this.deliveryInfo?.toDeliveryInfo(),
        checkQuantity = this.checkQuantity,
        excludeDates = this.excludeDates,
        basketError = this.basketError?.toBasketError(),
        basketWarning = this.basketWarning?.toBasketWarning(),
        anotherStore = this.anotherStore,
        bannerInfo = this.bannerInfo?.toBannerInfo(),
        slicingCost = this.slicingCost,
        slicingInfo = this.slicingInfo?.toSlicingInfo(),
        packages = this.packages?.map { it.toPackage() },
        packLeafText = this.packLeafText,
        packPushIButtonText = this.packPushIButtonText,
        packBrutto = this.packBrutto,
        packCost = this.packCost,
        modalTexts = this.modalTexts?.toModalText(),
        promoCode = this.promoCode?.toPromoCode(),
        kglProgress = this.kglProgress?.toKglProgress(),
        ssgMode = this.ssgMode?.toSsgMode(),
        ssgExists = this.isSsgExists,
        orderDateCreatedAt = this.orderDateCreatedAt,
        shopTt = this.shopTt,
        cardNumber = this.cardNumber,
        basketItems = this.basketItems?.map { it.toBasketItem() },
        basketWeight = this.basketWeight,
        hasAlco = this.hasAlco,
        hasCafe = this.hasCafe,
        nearestDate = this.nearestDate
    )
}


/**
 * Works on a nullable receiver, so a missing ssgMode can be mapped directly. A null receiver, or
 * any value other than the three known codes, gives null and not an error. For example, 2 gives
 * CUSTOMIZE_PRODUCTS, while 0 or 4 gives null.
 */
fun Int?.toSsgMode(): SsgMode? {
    return when (this) {
        REPLACE_ALL_PRODUCTS -> SsgMode.REPLACE_ALL_PRODUCTS
        CUSTOMIZE_PRODUCTS -> SsgMode.CUSTOMIZE_PRODUCTS
        REMOVE_ALL_ITEMS -> SsgMode.REMOVE_ALL_ITEMS
        else -> null
    }
}
