/*
 * Converts BasketOrderDetailsDTO to and from a JSON object with Moshi, and hands each nested value
 * to its own adapter obtained from the Moshi instance. While reading, fromJson keeps one local per
 * property and a bit mask that records which keys were present. With that mask it either calls the
 * plain constructor or calls, through reflection, the constructor that fills in default values.
 * The reflected constructor is looked up once and then cached in constructorRef. toJson writes the
 * same wire names that fromJson reads, so an object written by this adapter can be read back by
 * it.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.basket.BannerInfoDTO
import ru.renrevo.data.models.basket.CalcInfoDTO
import ru.renrevo.data.models.basket.OrderDateInfoDTO
import ru.renrevo.data.models.basket.PackageDTO
import ru.renrevo.data.models.cheque.DiscountDetailsDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

/**
 * The adapter instance holds no per-call state apart from the cached constructor, so one instance
 * can serve many reads and writes.
 */
class BasketOrderDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketOrderDetailsDTO>() {
    /**
     * Volatile makes a constructor stored by one thread visible to others. If two threads miss the
     * cache at the same moment, each looks the constructor up and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<BasketOrderDetailsDTO>? = null

    /**
     * selectName returns the position of the matched name in this list, and fromJson's when
     * branches rely on these positions. Some wire names differ from the property names: "tt" fills
     * shop, "packages_change" fills packagesChange and "delivery" fills deliveryInfo.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalWeight", "tt",
            "orderDateInfo", "totalDiscountPrice", "discountDetail", "calcInfo", "bannerInfo",
            "packages", "packages_change", "basketItems", "delivery")

    /**
     * Both totalWeight and totalDiscountPrice use this adapter, and each one rejects a JSON null
     * on its own.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "totalWeight")

    private val nullableShopLocationDTOAdapter: JsonAdapter<ShopLocationDTO?> =
            moshi.adapter(ShopLocationDTO::class.java, emptySet(), "shop")

    private val nullableOrderDateInfoDTOAdapter: JsonAdapter<OrderDateInfoDTO?> =
            moshi.adapter(OrderDateInfoDTO::class.java, emptySet(), "orderDateInfo")

    private val nullableListOfDiscountDetailsDTOAdapter:
            JsonAdapter<List<DiscountDetailsDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    DiscountDetailsDTO::class.java), emptySet(), "discountDetail")

    private val nullableCalcInfoDTOAdapter: JsonAdapter<CalcInfoDTO?> =
            moshi.adapter(CalcInfoDTO::class.java, emptySet(), "calcInfo")

    private val nullableBannerInfoDTOAdapter: JsonAdapter<BannerInfoDTO?> =
            moshi.adapter(BannerInfoDTO::class.java, emptySet(), "bannerInfo")

    private val nullableListOfPackageDTOAdapter: JsonAdapter<List<PackageDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PackageDTO::class.java),
                    emptySet(), "packages")

    /**
     * This adapter only carries the packages_change value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "packagesChange")

    private val nullableListOfBasketItemOrderDetailsDTOAdapter:
            JsonAdapter<List<BasketItemOrderDetailsDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    BasketItemOrderDetailsDTO::class.java), emptySet(), "basketItems")

    private val nullableDeliveryInfoOrderDetailsDTOAdapter:
            JsonAdapter<DeliveryInfoOrderDetailsDTO?> =
            moshi.adapter(DeliveryInfoOrderDetailsDTO::class.java, emptySet(), "deliveryInfo")

    /**
     * The capacity of 43 equals the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the class name, and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BasketOrderDetailsDTO").append(')')
    }

    /**
     * Each local starts at a placeholder value (0.0 or null). A placeholder only reaches the
     * object when its key was present; for a missing key, the mask makes the constructor use the
     * property's default instead. If a key appears twice, the later value overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): BasketOrderDetailsDTO {
        var totalWeight: Double = 0.0
        var shop: ShopLocationDTO? = null
        var orderDateInfo: OrderDateInfoDTO? = null
        var totalDiscountPrice: Double = 0.0
        var discountDetail: List<DiscountDetailsDTO>? = null
        var calcInfo: CalcInfoDTO? = null
        var bannerInfo: BannerInfoDTO? = null
        var packages: List<PackageDTO>? = null
        var packages_change: String? = null
        var basketItems: List<BasketItemOrderDetailsDTO>? = null
        var delivery: DeliveryInfoOrderDetailsDTO? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch stores its value and clears that property's mask bit, so the bit number
            // matches the position in options (0x1 for index 0, up to 0x400 for index 10).
            when (reader.selectName(this.options)) {
                0 -> {
                    // A null token for a non-nullable Double is turned into the exception built by
                    // Util.unexpectedNull, which names both the property and the JSON name.
                    totalWeight = this.doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalWeight", "totalWeight", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    shop = this.nullableShopLocationDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    orderDateInfo = this.nullableOrderDateInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    totalDiscountPrice = this.doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalDiscountPrice", "totalDiscountPrice",
                                    reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    discountDetail =
                            this.nullableListOfDiscountDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    calcInfo = this.nullableCalcInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                // bannerInfo clears no bit, and bit 0x40 is left out of the value tested after the
                // loop, so its presence or absence never changes which constructor is used.
                6 -> bannerInfo = this.nullableBannerInfoDTOAdapter.fromJson(reader)
                7 -> {
                    packages = this.nullableListOfPackageDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    packages_change = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    basketItems =
                            this.nullableListOfBasketItemOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    delivery =
                            this.nullableDeliveryInfoOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, including nested objects and arrays, so the
                    // reader ends up at the next name.
                    reader.skipValue()
                }
            }
        }
        // endObject requires the reader to be positioned at the closing brace, which the loop
        // guarantees once hasNext returns false.
        reader.endObject()
        // Every parameter with a default value was present.
        if (mask0 == -1984) {
            // Named arguments map the locals onto the constructor's parameters, including the
            // renamed packages_change and delivery.
            return BasketOrderDetailsDTO(
                    totalWeight = totalWeight,
                    shop = shop,
                    orderDateInfo = orderDateInfo,
                    totalDiscountPrice = totalDiscountPrice,
                    discountDetail = discountDetail,
                    calcInfo = calcInfo,
                    bannerInfo = bannerInfo,
                    packages = packages,
                    packagesChange = packages_change,
                    basketItems = basketItems,
                    deliveryInfo = delivery
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values.
        val localConstructor: Constructor<BasketOrderDetailsDTO> = this.constructorRef
                ?: BasketOrderDetailsDTO::class.java.getDeclaredConstructor(
                        Double::class.javaPrimitiveType,
                        ShopLocationDTO::class.java,
                        OrderDateInfoDTO::class.java,
                        Double::class.javaPrimitiveType,
                        List::class.java,
                        CalcInfoDTO::class.java,
                        BannerInfoDTO::class.java,
                        List::class.java,
                        String::class.java,
                        List::class.java,
                        DeliveryInfoOrderDetailsDTO::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The Kotlin synthetic constructor uses a property's default for each bit that is still
        // set in mask0. The final null fills the marker parameter. The argument order must match
        // the parameter types given to getDeclaredConstructor.
        return localConstructor.newInstance(
                totalWeight,
                shop,
                orderDateInfo,
                totalDiscountPrice,
                discountDetail,
                calcInfo,
                bannerInfo,
                packages,
                packages_change,
                basketItems,
                delivery,
                mask0,
                null
        )
    }

    /**
     * Writing a null value is rejected here; callers that need null support wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: BasketOrderDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Every property is written in the same order as in options. Nullable values go through
        // their nullable adapters, so how they appear in the output depends on the writer's
        // handling of nulls.
        writer.beginObject()
        writer.name("totalWeight")
        this.doubleAdapter.toJson(writer, value_.totalWeight)
        // The wire name "tt" carries shop, which mirrors how fromJson reads it.
        writer.name("tt")
        this.nullableShopLocationDTOAdapter.toJson(writer, value_.shop)
        writer.name("orderDateInfo")
        this.nullableOrderDateInfoDTOAdapter.toJson(writer, value_.orderDateInfo)
        writer.name("totalDiscountPrice")
        this.doubleAdapter.toJson(writer, value_.totalDiscountPrice)
        writer.name("discountDetail")
        this.nullableListOfDiscountDetailsDTOAdapter.toJson(writer, value_.discountDetail)
        writer.name("calcInfo")
        this.nullableCalcInfoDTOAdapter.toJson(writer, value_.calcInfo)
        writer.name("bannerInfo")
        this.nullableBannerInfoDTOAdapter.toJson(writer, value_.bannerInfo)
        writer.name("packages")
        this.nullableListOfPackageDTOAdapter.toJson(writer, value_.packages)
        writer.name("packages_change")
        this.nullableStringAdapter.toJson(writer, value_.packagesChange)
        writer.name("basketItems")
        this.nullableListOfBasketItemOrderDetailsDTOAdapter.toJson(writer, value_.basketItems)
        // deliveryInfo goes out under "delivery", the name that fromJson expects.
        writer.name("delivery")
        this.nullableDeliveryInfoOrderDetailsDTOAdapter.toJson(writer, value_.deliveryInfo)
        writer.endObject()
    }
}
