/*
 * Converts BasketDTO values to and from JSON with Moshi, resolving one delegate adapter per
 * property type when the adapter is built and reusing those delegates for every read and write.
 * fromJson walks the object once. It matches each key to a position in the options table, parses
 * the value into a local, and clears that position's bit in one of two Int masks. After the object
 * closes, the masks decide between the primary constructor and a reflectively found
 * default-argument constructor, which is cached in constructorRef. toJson writes the same 44 keys
 * back in a fixed order, and several JSON keys differ from property names: "shop" fills shopTt,
 * "tt" fills shop, "modalText" fills modalTexts, "basket_warning" fills basketWarning and
 * "delivery" fills deliveryInfo.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.time.LocalDateTime
import java.util.Date

import ru.renrevo.data.models.cheque.DiscountDetailsDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

/**
 * The Moshi instance is used only to look up delegates in the field initializers and is not kept
 * afterwards, so every adapter this class needs must be resolved here, before the first fromJson
 * or toJson call.
 */
class BasketDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketDTO>() {

    @Volatile
    private var constructorRef: Constructor<BasketDTO>? = null

    /**
     * Key table for selectName. The position of each string is the case number in fromJson's when,
     * and that number also picks the bit cleared in the masks: 0–31 in mask0, and 32–43 as bits
     * 0–11 of mask1. Inserting or reordering a key shifts every later case and bit, so the table,
     * the cases and the constructor argument order must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userTt", "slicingCost",
        "id", "distance", "masterId", "canBeAdded", "region", "shop", "comment",
        "orderDateCreatedAt", "orderDateInfo", "cardNumber", "tt", "basketItems", "totalWeight",
        "basketWeight", "totalPrice", "totalDiscountPrice", "totalDiscount", "discountDetail",
        "checkQuantity", "calcInfo", "kglProgress", "hasAlco", "hasCafe", "alcoInfoShow",
        "modalText", "ssgMode", "isSsgExists", "basket_warning", "anotherStore", "basketBlocks",
        "nearestDate", "delivery", "excludeDates", "bannerInfo", "basketError", "packages",
        "packBrutto", "packCost", "packPushIButtonText", "packLeafText", "promoCode", "slicingInfo")

    /**
     * One nullable Boolean delegate serves userTt, canBeAdded, hasAlco, hasCafe, alcoInfoShow,
     * isSsgExists and anotherStore. The last argument names only the first of them, for Moshi's
     * error messages.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "userTt")

    /**
     * Shared by slicingCost, distance, basketWeight, packBrutto and packCost; a JSON null yields a
     * null Double rather than an error.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "slicingCost")

    /**
     * Shared by id, region and ssgMode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by masterId, comment, cardNumber, packPushIButtonText and packLeafText.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "masterId")

    /**
     * Used only for the value under the "shop" key, which is stored in shopTt; the name argument
     * matches the property, not the JSON key.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "shopTt")

    /**
     * java.util.Date is a platform class that Moshi does not read by reflection, so building this
     * delegate depends on a Date adapter registered on the Moshi instance, and that adapter
     * decides which date text is accepted.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "orderDateCreatedAt")

    private val nullableOrderDateInfoDTOAdapter: JsonAdapter<OrderDateInfoDTO?> =
        moshi.adapter(OrderDateInfoDTO::class.java, emptySet(), "orderDateInfo")

    private val nullableShopLocationDTOAdapter: JsonAdapter<ShopLocationDTO?> =
        moshi.adapter(ShopLocationDTO::class.java, emptySet(), "shop")

    /**
     * Types.newParameterizedType builds the List<BasketItemDTO> type so Moshi chooses a
     * BasketItemDTO adapter for the elements instead of treating the list as raw.
     */
    private val nullableListOfBasketItemDTOAdapter: JsonAdapter<List<BasketItemDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BasketItemDTO::class.java), emptySet(), "basketItems")

    /**
     * Resolved for the primitive double, the type used for non-null Double properties. It backs
     * totalWeight, totalPrice, totalDiscountPrice and totalDiscount, which fromJson refuses to
     * leave null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "totalWeight")

    private val nullableListOfDiscountDetailsDTOAdapter: JsonAdapter<List<DiscountDetailsDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DiscountDetailsDTO::class.java),
        emptySet(),
        "discountDetail"
    )

    /**
     * Primitive Boolean delegate, used only for checkQuantity, which must not be null after a
     * read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "checkQuantity")

    private val nullableCalcInfoDTOAdapter: JsonAdapter<CalcInfoDTO?> =
        moshi.adapter(CalcInfoDTO::class.java, emptySet(), "calcInfo")

    private val nullableKglProgressDTOAdapter: JsonAdapter<KglProgressDTO?> =
        moshi.adapter(KglProgressDTO::class.java, emptySet(), "kglProgress")

    /**
     * Reads the "modalText" key into the modalTexts property; the name argument uses the
     * property's plural spelling.
     */
    private val nullableModalTextDTOAdapter: JsonAdapter<ModalTextDTO?> =
        moshi.adapter(ModalTextDTO::class.java, emptySet(), "modalTexts")

    /**
     * Backs the "basket_warning" key; the snake_case JSON name maps to the camelCase basketWarning
     * property.
     */
    private val nullableBasketWarningDTOAdapter: JsonAdapter<BasketWarningDTO?> =
        moshi.adapter(BasketWarningDTO::class.java, emptySet(), "basketWarning")

    private val nullableListOfBasketBlocksDTOAdapter: JsonAdapter<List<BasketBlocksDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BasketBlocksDTO::class.java),
        emptySet(),
        "basketBlocks"
    )

    /**
     * LocalDateTime, like Date, is a platform class, so this lookup depends on an adapter for it
     * being registered on the Moshi instance.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "nearestDate")

    /**
     * Serves the "delivery" key, whose value becomes the deliveryInfo property.
     */
    private val nullableDeliveryInfoDTOAdapter: JsonAdapter<DeliveryInfoDTO?> =
        moshi.adapter(DeliveryInfoDTO::class.java, emptySet(), "deliveryInfo")

    /**
     * List<Date> type for excludeDates; Moshi parses its elements with the Date adapter it holds,
     * so they follow the same format as orderDateCreatedAt.
     */
    private val nullableListOfDateAdapter: JsonAdapter<List<Date>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Date::class.java),
        emptySet(),
        "excludeDates"
    )

    private val nullableBannerInfoDTOAdapter: JsonAdapter<BannerInfoDTO?> =
        moshi.adapter(BannerInfoDTO::class.java, emptySet(), "bannerInfo")

    private val nullableBasketErrorDTOAdapter: JsonAdapter<BasketErrorDTO?> =
        moshi.adapter(BasketErrorDTO::class.java, emptySet(), "basketError")

    /**
     * The list adapter for packages reads JSON arrays, so a single object under "packages" is
     * rejected rather than wrapped.
     */
    private val nullableListOfPackageDTOAdapter: JsonAdapter<List<PackageDTO>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PackageDTO::class.java),
        emptySet(),
        "packages"
    )

    private val nullablePromoCodeDTOAdapter: JsonAdapter<PromoCodeDTO?> =
        moshi.adapter(PromoCodeDTO::class.java, emptySet(), "promoCode")
    /**
     * Adding a property to BasketDTO needs a delegate here (or reuse of one above), a key in
     * options, a case in fromJson, an entry in both constructor calls and a write in toJson.
     */
    private val nullableSlicingInfoDTOAdapter: JsonAdapter<SlicingInfoDTO?> =
        moshi.adapter(SlicingInfoDTO::class.java, emptySet(), "slicingInfo")

    /**
     * Label returned when the adapter is printed; it plays no part in reading or writing.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("BasketDTO").append(')')
        }
    }

    /**
     * Requires the reader to be positioned at a JSON object, because beginObject throws on any
     * other token. Missing keys are allowed, but a present null for totalWeight, totalPrice,
     * totalDiscountPrice, totalDiscount or checkQuantity aborts with Util.unexpectedNull, naming
     * the property and the reader path.
     */
    override fun fromJson(reader: JsonReader): BasketDTO {
        var userTt: Boolean? = null
        var slicingCost: Double? = null
        var id: Int? = null
        var distance: Double? = null
        var masterId: String? = null
        var canBeAdded: Boolean? = null
        var region: Int? = null
        var shopTt: Long? = null
        var comment: String? = null
        var orderDateCreatedAt: Date? = null
        var orderDateInfo: OrderDateInfoDTO? = null
        var cardNumber: String? = null
        var shop: ShopLocationDTO? = null
        var basketItems: List<BasketItemDTO>? = null
        // The four totals and checkQuantity start at 0.0 or false rather than null because the
        // reflective constructor takes them as primitive double and boolean. When a key is
        // missing, this placeholder is passed and unboxes without error, and the still-set mask
        // bit makes the default-argument constructor use the parameter's default instead.
        var totalWeight: Double? = 0.0
        var basketWeight: Double? = null
        var totalPrice: Double? = 0.0
        var totalDiscountPrice: Double? = 0.0
        var totalDiscount: Double? = 0.0
        var discountDetail: List<DiscountDetailsDTO>? = null
        var checkQuantity: Boolean? = false
        var calcInfo: CalcInfoDTO? = null
        var kglProgress: KglProgressDTO? = null
        var hasAlco: Boolean? = null
        var hasCafe: Boolean? = null
        var alcoInfoShow: Boolean? = null
        var modalTexts: ModalTextDTO? = null
        var ssgMode: Int? = null
        var isSsgExists: Boolean? = null
        var basketWarning: BasketWarningDTO? = null
        var anotherStore: Boolean? = null
        var basketBlocks: List<BasketBlocksDTO>? = null
        var nearestDate: LocalDateTime? = null
        var delivery: DeliveryInfoDTO? = null
        var excludeDates: List<Date>? = null
        var bannerInfo: BannerInfoDTO? = null
        var basketError: BasketErrorDTO? = null
        var packages: List<PackageDTO>? = null
        var packBrutto: Double? = null
        var packCost: Double? = null
        var packPushIButtonText: String? = null
        var packLeafText: String? = null
        var promoCode: PromoCodeDTO? = null
        var slicingInfo: SlicingInfoDTO? = null
        // One bit per constructor parameter, all set at the start to mean "not seen yet": mask0
        // covers parameters 0–31 and mask1 covers 32–43. 0xffffffff is a Long literal in Kotlin,
        // so toInt() turns it into -1, an Int with every bit set.
        var mask0 = 0xffffffff.toInt()
        var mask1 = 0xffffffff.toInt()
        // beginObject before the loop and endObject after it bracket exactly one JSON object; the
        // delegate adapters consume nested objects and arrays entirely.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against options and returns its index, or -1 when
            // the key is not in the table. A key that appears twice runs its case twice, and the
            // later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are tolerated: both the name and its whole value, including
                    // nested structures, are skipped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // userTt
                    userTt = nullableBooleanAdapter.fromJson(reader)
                    // Clearing a bit records that the key was present; for userTt, 0xffffffff and
                    // the inverse of 0x00000001 give 0xfffffffe. Each case from 0 to 31 that
                    // updates mask0 clears bit n for case n.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // slicingCost
                    slicingCost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // distance
                    distance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // masterId
                    masterId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // canBeAdded
                    canBeAdded = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // region
                    region = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                // The JSON key "shop" holds a number here, read with the Long delegate into
                // shopTt, while position 12 ("tt") holds the ShopLocationDTO object.
                7 -> {
                    // shop
                    shopTt = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    // comment
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    // orderDateCreatedAt
                    orderDateCreatedAt = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    // orderDateInfo
                    orderDateInfo = nullableOrderDateInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    // cardNumber
                    cardNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // tt
                    shop = nullableShopLocationDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    // basketItems
                    basketItems = nullableListOfBasketItemDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                // A JSON null here throws at once rather than being stored, so totalWeight is
                // non-null whenever its bit is cleared; the next three totals follow the same
                // rule.
                14 -> {
                    // totalWeight
                    totalWeight = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalWeight",
                        "totalWeight",
                        reader
                    )
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    // basketWeight
                    basketWeight = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // totalPrice
                    totalPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPrice",
                        "totalPrice",
                        reader
                    )
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    // totalDiscountPrice
                    totalDiscountPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalDiscountPrice",
                        "totalDiscountPrice",
                        reader
                    )
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    // totalDiscount
                    totalDiscount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalDiscount",
                        "totalDiscount",
                        reader
                    )
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    // discountDetail
                    discountDetail = nullableListOfDiscountDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    // checkQuantity
                    checkQuantity = booleanAdapter.fromJson(reader)
                    // Split into a separate check after the assignment, this has the same effect
                    // as the elvis throw used for the totals above.
                    if (checkQuantity == null) {
                        throw Util.unexpectedNull("checkQuantity", "checkQuantity", reader)
                    }
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    // calcInfo
                    calcInfo = nullableCalcInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    // kglProgress
                    kglProgress = nullableKglProgressDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    // hasAlco
                    hasAlco = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    // hasCafe
                    hasCafe = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    // alcoInfoShow
                    alcoInfoShow = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    // modalText
                    modalTexts = nullableModalTextDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    // ssgMode
                    ssgMode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    // isSsgExists
                    isSsgExists = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    // basketWarning
                    basketWarning = nullableBasketWarningDTOAdapter.fromJson(reader)
                }
                30 -> {
                    // anotherStore
                    anotherStore = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    // basketBlocks
                    basketBlocks = nullableListOfBasketBlocksDTOAdapter.fromJson(reader)
                    // Bit 31 is cleared with the mask 0x7fffffff directly, which equals the
                    // inverse of 0x80000000, since 0x80000000 does not fit an Int literal.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // nearestDate
                    nearestDate = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Positions 32 and above move to mask1, with position 32 at bit 0, so case n
                    // clears bit n - 32; promoCode at 42, for instance, clears 0x400.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    // delivery
                    delivery = nullableDeliveryInfoDTOAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    // excludeDates
                    excludeDates = nullableListOfDateAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    // bannerInfo
                    bannerInfo = nullableBannerInfoDTOAdapter.fromJson(reader)
                }
                36 -> {
                    // basketError
                    basketError = nullableBasketErrorDTOAdapter.fromJson(reader)
                }
                37 -> {
                    // packages
                    packages = nullableListOfPackageDTOAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    // packBrutto
                    packBrutto = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    // packCost
                    packCost = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
                40 -> {
                    // packPushIButtonText
                    packPushIButtonText = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000100.inv()
                }
                41 -> {
                    // packLeafText
                    packLeafText = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000200.inv()
                }
                42 -> {
                    // promoCode
                    promoCode = nullablePromoCodeDTOAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000400.inv()
                }
                43 -> {
                    // slicingInfo
                    slicingInfo = nullableSlicingInfoDTOAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000800.inv()
                }
            }
        }
        // endObject checks that the object is closed; after it the masks are final and nothing
        // more is read.
        reader.endObject()
        // The primary constructor is used only when both masks equal these exact values. mask0 ==
        // 0x20000000 leaves only bit 29 set, and mask1 == 0xfffff018 leaves bits 3, 4 and 12–31
        // set. Bits 12–31 belong to no parameter, and positions 29, 35 and 36 are the cases that
        // change no mask, so every other key must have been present. For JSON holding only "id"
        // and "totalPrice", mask0 ends as 0xfffefffb and the reflective path is taken.
        if (mask0 == 0x20000000 && mask1 == 0xfffff018.toInt()) {
            // On this path every non-null property's key was present and its case rejected null,
            // so the !! on the totals and checkQuantity cannot throw.
            return BasketDTO(
                userTt = userTt,
                slicingCost = slicingCost,
                id = id,
                distance = distance,
                masterId = masterId,
                canBeAdded = canBeAdded,
                region = region,
                shopTt = shopTt,
                comment = comment,
                orderDateCreatedAt = orderDateCreatedAt,
                orderDateInfo = orderDateInfo,
                cardNumber = cardNumber,
                shop = shop,
                basketItems = basketItems,
                totalWeight = totalWeight!!,
                basketWeight = basketWeight,
                totalPrice = totalPrice!!,
                totalDiscountPrice = totalDiscountPrice!!,
                totalDiscount = totalDiscount!!,
                discountDetail = discountDetail,
                checkQuantity = checkQuantity!!,
                calcInfo = calcInfo,
                kglProgress = kglProgress,
                hasAlco = hasAlco,
                hasCafe = hasCafe,
                alcoInfoShow = alcoInfoShow,
                modalTexts = modalTexts,
                ssgMode = ssgMode,
                isSsgExists = isSsgExists,
                basketWarning = basketWarning,
                anotherStore = anotherStore,
                basketBlocks = basketBlocks,
                nearestDate = nearestDate,
                deliveryInfo = delivery,
                excludeDates = excludeDates,
                bannerInfo = bannerInfo,
                basketError = basketError,
                packages = packages,
                packBrutto = packBrutto,
                packCost = packCost,
                packPushIButtonText = packPushIButtonText,
                packLeafText = packLeafText,
                promoCode = promoCode,
                slicingInfo = slicingInfo
            )
        } else {
            // Properties missing from the JSON take their defaults through the synthetic constructor
            val localConstructor: Constructor<BasketDTO> = this.constructorRef
                ?: BasketDTO::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    Date::class.java,
                    OrderDateInfoDTO::class.java,
                    String::class.java,
                    ShopLocationDTO::class.java,
                    List::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaObjectType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    CalcInfoDTO::class.java,
                    KglProgressDTO::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    ModalTextDTO::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    BasketWarningDTO::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    LocalDateTime::class.java,
                    DeliveryInfoDTO::class.java,
                    List::class.java,
                    BannerInfoDTO::class.java,
                    BasketErrorDTO::class.java,
                    List::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    PromoCodeDTO::class.java,
                    SlicingInfoDTO::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup above runs once per adapter and is cached in constructorRef. Its
            // parameter list is the 44 property types in declaration order, then one Int mask per
            // 32 parameters, then the DefaultConstructorMarker, which is the shape of Kotlin's
            // default-argument constructor. If a property's type or nullability changes, this list
            // must change too, or getDeclaredConstructor throws NoSuchMethodException. newInstance
            // passes each local in that order, the two masks, and null for the marker; an
            // exception thrown inside the constructor arrives wrapped by reflection.
            return localConstructor.newInstance(
                userTt,
                slicingCost,
                id,
                distance,
                masterId,
                canBeAdded,
                region,
                shopTt,
                comment,
                orderDateCreatedAt,
                orderDateInfo,
                cardNumber,
                shop,
                basketItems,
                totalWeight,
                basketWeight,
                totalPrice,
                totalDiscountPrice,
                totalDiscount,
                discountDetail,
                checkQuantity,
                calcInfo,
                kglProgress,
                hasAlco,
                hasCafe,
                alcoInfoShow,
                modalTexts,
                ssgMode,
                isSsgExists,
                basketWarning,
                anotherStore,
                basketBlocks,
                nearestDate,
                delivery,
                excludeDates,
                bannerInfo,
                basketError,
                packages,
                packBrutto,
                packCost,
                packPushIButtonText,
                packLeafText,
                promoCode,
                slicingInfo,
                mask0, mask1, null
            )
        }
    }

    /**
     * Writes one JSON object per BasketDTO. A null value is rejected with a NullPointerException,
     * so callers that may pass null must use nullSafe() on this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: BasketDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 44 keys are written in options order, using the same JSON names that fromJson
        // matches. Whether entries with null values appear depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("userTt")
        nullableBooleanAdapter.toJson(writer, value_.userTt)
        writer.name("slicingCost")
        nullableDoubleAdapter.toJson(writer, value_.slicingCost)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("masterId")
        nullableStringAdapter.toJson(writer, value_.masterId)
        writer.name("canBeAdded")
        nullableBooleanAdapter.toJson(writer, value_.canBeAdded)
        writer.name("region")
        nullableIntAdapter.toJson(writer, value_.region)
        // Mirrors fromJson: the "shop" key carries shopTt as a number, and "tt" below carries the
        // ShopLocationDTO.
        writer.name("shop")
        nullableLongAdapter.toJson(writer, value_.shopTt)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("orderDateCreatedAt")
        nullableDateAdapter.toJson(writer, value_.orderDateCreatedAt)
        writer.name("orderDateInfo")
        nullableOrderDateInfoDTOAdapter.toJson(writer, value_.orderDateInfo)
        writer.name("cardNumber")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.name("tt")
        nullableShopLocationDTOAdapter.toJson(writer, value_.shop)
        writer.name("basketItems")
        nullableListOfBasketItemDTOAdapter.toJson(writer, value_.basketItems)
        writer.name("totalWeight")
        // The four totals and checkQuantity go through the primitive delegates, since their
        // properties are non-null.
        doubleAdapter.toJson(writer, value_.totalWeight)
        writer.name("basketWeight")
        nullableDoubleAdapter.toJson(writer, value_.basketWeight)
        writer.name("totalPrice")
        doubleAdapter.toJson(writer, value_.totalPrice)
        writer.name("totalDiscountPrice")
        doubleAdapter.toJson(writer, value_.totalDiscountPrice)
        writer.name("totalDiscount")
        doubleAdapter.toJson(writer, value_.totalDiscount)
        writer.name("discountDetail")
        nullableListOfDiscountDetailsDTOAdapter.toJson(writer, value_.discountDetail)
        writer.name("checkQuantity")
        booleanAdapter.toJson(writer, value_.checkQuantity)
        writer.name("calcInfo")
        nullableCalcInfoDTOAdapter.toJson(writer, value_.calcInfo)
        writer.name("kglProgress")
        nullableKglProgressDTOAdapter.toJson(writer, value_.kglProgress)
        writer.name("hasAlco")
        nullableBooleanAdapter.toJson(writer, value_.hasAlco)
        writer.name("hasCafe")
        nullableBooleanAdapter.toJson(writer, value_.hasCafe)
        writer.name("alcoInfoShow")
        nullableBooleanAdapter.toJson(writer, value_.alcoInfoShow)
        // JSON names that differ from property names, here "modalText", "basket_warning" and
        // "delivery", must stay identical to the options entries, or the written keys would be
        // skipped as unknown when read back.
        writer.name("modalText")
        nullableModalTextDTOAdapter.toJson(writer, value_.modalTexts)
        writer.name("ssgMode")
        nullableIntAdapter.toJson(writer, value_.ssgMode)
        writer.name("isSsgExists")
        nullableBooleanAdapter.toJson(writer, value_.isSsgExists)
        writer.name("basket_warning")
        nullableBasketWarningDTOAdapter.toJson(writer, value_.basketWarning)
        writer.name("anotherStore")
        nullableBooleanAdapter.toJson(writer, value_.anotherStore)
        writer.name("basketBlocks")
        nullableListOfBasketBlocksDTOAdapter.toJson(writer, value_.basketBlocks)
        writer.name("nearestDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.nearestDate)
        writer.name("delivery")
        nullableDeliveryInfoDTOAdapter.toJson(writer, value_.deliveryInfo)
        writer.name("excludeDates")
        nullableListOfDateAdapter.toJson(writer, value_.excludeDates)
        writer.name("bannerInfo")
        nullableBannerInfoDTOAdapter.toJson(writer, value_.bannerInfo)
        writer.name("basketError")
        nullableBasketErrorDTOAdapter.toJson(writer, value_.basketError)
        writer.name("packages")
        nullableListOfPackageDTOAdapter.toJson(writer, value_.packages)
        writer.name("packBrutto")
        nullableDoubleAdapter.toJson(writer, value_.packBrutto)
        writer.name("packCost")
        nullableDoubleAdapter.toJson(writer, value_.packCost)
        writer.name("packPushIButtonText")
        nullableStringAdapter.toJson(writer, value_.packPushIButtonText)
        writer.name("packLeafText")
        nullableStringAdapter.toJson(writer, value_.packLeafText)
        writer.name("promoCode")
        nullablePromoCodeDTOAdapter.toJson(writer, value_.promoCode)
        writer.name("slicingInfo")
        nullableSlicingInfoDTOAdapter.toJson(writer, value_.slicingInfo)
        // Closes the object opened above; beginObject and endObject must pair up before the
        // enclosing document is complete.
        writer.endObject()
    }
}
