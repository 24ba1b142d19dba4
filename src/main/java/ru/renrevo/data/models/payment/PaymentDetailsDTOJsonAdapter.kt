/*
 * Converts between JSON objects and PaymentDetailsDTO with Moshi, handing each property to a
 * per-type adapter obtained from the Moshi instance when this adapter is built. fromJson accepts
 * keys in any order and matches them by index against a fixed name table. It collects the values
 * in local variables and, for eight properties (certificates, tt, payBefore, address,
 * isPaySuccess, isAllPayServDown, orderIsExpress, totalWeight), clears a bit in a mask when their
 * key is seen. After the object ends, required values are checked. The result is then built either
 * by the ordinary constructor or by the Kotlin default-argument constructor, which receives the
 * mask. toJson writes all twenty properties back under the same JSON names, and the only mutable
 * state is the cached reflective constructor.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.order.CertificatesDTO
import ru.renrevo.data.models.shop.ShopLocationDTO
import java.lang.reflect.Constructor
import java.util.Date

/**
 * All adapter lookups run in the property initializers, so a Moshi instance that cannot supply an
 * adapter for one of the nested types makes construction of this adapter fail rather than a later
 * decode.
 */
class PaymentDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDetailsDTO>() {

    @Volatile
    private var constructorRef: Constructor<PaymentDetailsDTO>? = null

    /**
     * The position of each name is the index selectName returns, and both the when branches in
     * fromJson and the mask bit numbers (8, 12 to 14, 16 to 19) rely on it, so inserting or
     * reordering a name means shifting all of them; index 12, "tt", is the JSON key for the shop
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "displayDate", // 0
        "masterId", // 1
        "hasAlco", // 2
        "isDelivery", // 3
        "totalDiscountPriceAdd", // 4
        "totalDiscountPriceRem", // 5
        "payInfo", // 6
        "payment", // 7
        "certificates", // 8
        "deliveryComment", // 9
        "totalKgls", // 10
        "kglInfo", // 11
        "tt", // 12
        "payBefore", // 13
        "address", // 14
        "applyKgls", // 15
        "isPaySuccess", // 16
        "isAllPayServDown", // 17
        "orderIsExpress", // 18
        "totalWeight" // 19
    )

    /**
     * Non-null String adapter used only for displayDate; the third argument is the field name
     * Moshi reports if the lookup fails, not a binding to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "displayDate")
    /**
     * Shared by masterId and deliveryComment even though it was created with the masterId name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "masterId")
    /**
     * Boxed Boolean so a JSON null decodes to null; reused for hasAlco, applyKgls, isPaySuccess,
     * isAllPayServDown and orderIsExpress.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAlco")
    /**
     * Primitive boolean for the required isDelivery; fromJson turns a null result into an
     * unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isDelivery")
    /**
     * Shared by the two required discount totals, totalDiscountPriceAdd and totalDiscountPriceRem.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "totalDiscountPriceAdd")
    private val payInfoDTOAdapter: JsonAdapter<PayInfoDTO> =
        moshi.adapter(PayInfoDTO::class.java, emptySet(), "payInfo")
    private val nullablePaymentBindingDTOAdapter: JsonAdapter<PaymentBindingDTO?> =
        moshi.adapter(PaymentBindingDTO::class.java, emptySet(), "payment")
    /**
     * A parameterized List<CertificatesDTO> type, so each element is decoded with the
     * CertificatesDTO adapter instead of as a raw map.
     */
    private val nullableListOfCertificatesDTOAdapter: JsonAdapter<List<CertificatesDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CertificatesDTO::class.java),
            emptySet(),
            "certificates"
        )
    private val totalKglsDTOAdapter: JsonAdapter<TotalKglsDTO> =
        moshi.adapter(TotalKglsDTO::class.java, emptySet(), "totalKgls")
    private val kglExpandedInfoDTOAdapter: JsonAdapter<KglExpandedInfoDTO> =
        moshi.adapter(KglExpandedInfoDTO::class.java, emptySet(), "kglInfo")
    /**
     * Decodes the value stored under the "tt" key into the shop property.
     */
    private val nullableShopLocationDTOAdapter: JsonAdapter<ShopLocationDTO?> =
        moshi.adapter(ShopLocationDTO::class.java, emptySet(), "shop")
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "payBefore")
    private val nullableAddressDTOAdapter: JsonAdapter<AddressDTO?> =
        moshi.adapter(AddressDTO::class.java, emptySet(), "address")
    /**
     * Boxed Double for totalWeight, kept apart from doubleAdapter so that a null value is allowed
     * here.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalWeight")

    /**
     * The capacity 39 is exactly the length of "GeneratedJsonAdapter(PaymentDetailsDTO)": 21 + 17
     * + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentDetailsDTO {
        reader.beginObject()
        var displayDate: String? = null
        // Starts as -1 with all 32 bits set; reading one of the eight defaulted keys clears the
        // bit equal to its option index, even when the value is null, so a bit still set
        // afterwards means the key was absent.
        var mask0 = -1
        var masterId: String? = null
        var hasAlco: Boolean? = null
        var isDelivery: Boolean? = null
        var totalDiscountPriceAdd: Double? = null
        var totalDiscountPriceRem: Double? = null
        var payInfo: PayInfoDTO? = null
        var payment: PaymentBindingDTO? = null
        var certificates: List<CertificatesDTO>? = null
        var deliveryComment: String? = null
        var totalKgls: TotalKglsDTO? = null
        var kglInfo: KglExpandedInfoDTO? = null
        var shop: ShopLocationDTO? = null
        var payBefore: Date? = null
        var address: AddressDTO? = null
        var applyKgls: Boolean? = null
        var isPaySuccess: Boolean? = null
        var isAllPayServDown: Boolean? = null
        var orderIsExpress: Boolean? = null
        var totalWeight: Double? = null

        // Key order in the JSON does not matter, and a repeated key simply overwrites the earlier
        // value while its mask bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field throws here at once, while a missing key
                // is caught only after the loop by missingProperty.
                0 -> {
                    displayDate = stringAdapter.fromJson(reader)
                    if (displayDate == null) {
                        throw Util.unexpectedNull("displayDate", "displayDate", reader)
                    }
                }

                // Nullable fields without a mask bit, such as masterId, end up null whether the
                // key is absent or holds null.
                1 -> masterId = nullableStringAdapter.fromJson(reader)
                2 -> hasAlco = nullableBooleanAdapter.fromJson(reader)
                3 -> {
                    isDelivery = booleanAdapter.fromJson(reader)
                    if (isDelivery == null) {
                        throw Util.unexpectedNull("isDelivery", "isDelivery", reader)
                    }
                }

                4 -> {
                    totalDiscountPriceAdd = doubleAdapter.fromJson(reader)
                    if (totalDiscountPriceAdd == null) {
                        throw Util.unexpectedNull("totalDiscountPriceAdd", "totalDiscountPriceAdd", reader)
                    }
                }

                5 -> {
                    totalDiscountPriceRem = doubleAdapter.fromJson(reader)
                    if (totalDiscountPriceRem == null) {
                        throw Util.unexpectedNull("totalDiscountPriceRem", "totalDiscountPriceRem", reader)
                    }
                }

                6 -> {
                    payInfo = payInfoDTOAdapter.fromJson(reader)
                    if (payInfo == null) {
                        throw Util.unexpectedNull("payInfo", "payInfo", reader)
                    }
                }

                7 -> payment = nullablePaymentBindingDTOAdapter.fromJson(reader)
                8 -> {
                    certificates = nullableListOfCertificatesDTOAdapter.fromJson(reader)
                    // Clearing bit 8 records that the key was present, so an explicit null is
                    // passed through as null instead of being replaced by the default.
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                10 -> {
                    totalKgls = totalKglsDTOAdapter.fromJson(reader)
                    if (totalKgls == null) {
                        throw Util.unexpectedNull("totalKgls", "totalKgls", reader)
                    }
                }

                11 -> {
                    kglInfo = kglExpandedInfoDTOAdapter.fromJson(reader)
                    if (kglInfo == null) {
                        throw Util.unexpectedNull("kglInfo", "kglInfo", reader)
                    }
                }

                12 -> {
                    // The JSON key here is "tt", but the value is stored in shop.
                    shop = nullableShopLocationDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    payBefore = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    address = nullableAddressDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> applyKgls = nullableBooleanAdapter.fromJson(reader)
                16 -> {
                    isPaySuccess = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    isAllPayServDown = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    orderIsExpress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    totalWeight = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                -1 -> {
                    // selectName returned -1 for a name missing from options, so the name and its
                    // whole value, nested objects included, are skipped and unknown fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property that has a default value was present, so the primary constructor is enough
        if (mask0 == -1011969) {
            // -1011969 is -1 minus 256 + 4096 + 8192 + 16384 + 65536 + 131072 + 262144 + 524288 =
            // 1011968, the eight cleared bits. The required values are still checked with
            // missingProperty in this branch.
            return PaymentDetailsDTO(
                displayDate = displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
                masterId = masterId,
                hasAlco = hasAlco,
                isDelivery = isDelivery ?: throw Util.missingProperty("isDelivery", "isDelivery", reader),
                totalDiscountPriceAdd = totalDiscountPriceAdd
                    ?: throw Util.missingProperty("totalDiscountPriceAdd", "totalDiscountPriceAdd", reader),
                totalDiscountPriceRem = totalDiscountPriceRem
                    ?: throw Util.missingProperty("totalDiscountPriceRem", "totalDiscountPriceRem", reader),
                payInfo = payInfo ?: throw Util.missingProperty("payInfo", "payInfo", reader),
                payment = payment,
                certificates = certificates,
                deliveryComment = deliveryComment,
                totalKgls = totalKgls ?: throw Util.missingProperty("totalKgls", "totalKgls", reader),
                kglInfo = kglInfo ?: throw Util.missingProperty("kglInfo", "kglInfo", reader),
                shop = shop,
                payBefore = payBefore,
                address = address,
                applyKgls = applyKgls,
                isPaySuccess = isPaySuccess,
                isAllPayServDown = isAllPayServDown,
                isOrderIsExpress = orderIsExpress,
                totalWeight = totalWeight
            )
        }
        // Otherwise use the synthetic constructor that fills in defaults according to the mask
        val localConstructor: Constructor<PaymentDetailsDTO> = this.constructorRef
            ?: PaymentDetailsDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                PayInfoDTO::class.java,
                PaymentBindingDTO::class.java,
                List::class.java,
                String::class.java,
                TotalKglsDTO::class.java,
                KglExpandedInfoDTO::class.java,
                ShopLocationDTO::class.java,
                Date::class.java,
                AddressDTO::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Reached when at least one defaulted key was absent. The constructor cached in
        // constructorRef takes the values, then mask0 and a null marker. For each defaulted
        // parameter whose bit is still set, Kotlin's default-argument constructor uses the default
        // and ignores the passed value. Example: JSON lacking only "payBefore" leaves bit 13 set,
        // so mask0 = -1011969 + 8192 = -1003777, and payBefore gets its default.
        return localConstructor.newInstance(
            displayDate ?: throw Util.missingProperty("displayDate", "displayDate", reader),
            masterId,
            hasAlco,
            isDelivery ?: throw Util.missingProperty("isDelivery", "isDelivery", reader),
            totalDiscountPriceAdd
                ?: throw Util.missingProperty("totalDiscountPriceAdd", "totalDiscountPriceAdd", reader),
            totalDiscountPriceRem
                ?: throw Util.missingProperty("totalDiscountPriceRem", "totalDiscountPriceRem", reader),
            payInfo ?: throw Util.missingProperty("payInfo", "payInfo", reader),
            payment,
            certificates,
            deliveryComment,
            totalKgls ?: throw Util.missingProperty("totalKgls", "totalKgls", reader),
            kglInfo ?: throw Util.missingProperty("kglInfo", "kglInfo", reader),
            shop,
            payBefore,
            address,
            applyKgls,
            isPaySuccess,
            isAllPayServDown,
            orderIsExpress,
            totalWeight,
            mask0,
            null
        )
    }

    /**
     * Writes the properties in the same order as the options table, each through the same adapter
     * fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value: PaymentDetailsDTO?) {
        // Only non-null values are accepted; a nullable PaymentDetailsDTO needs the nullSafe()
        // wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayDate")
        stringAdapter.toJson(writer, value.displayDate)
        writer.name("masterId")
        nullableStringAdapter.toJson(writer, value.masterId)
        writer.name("hasAlco")
        nullableBooleanAdapter.toJson(writer, value.hasAlco)
        writer.name("isDelivery")
        booleanAdapter.toJson(writer, value.isDelivery)
        writer.name("totalDiscountPriceAdd")
        doubleAdapter.toJson(writer, value.totalDiscountPriceAdd)
        writer.name("totalDiscountPriceRem")
        doubleAdapter.toJson(writer, value.totalDiscountPriceRem)
        writer.name("payInfo")
        payInfoDTOAdapter.toJson(writer, value.payInfo)
        writer.name("payment")
        nullablePaymentBindingDTOAdapter.toJson(writer, value.payment)
        writer.name("certificates")
        nullableListOfCertificatesDTOAdapter.toJson(writer, value.certificates)
        writer.name("deliveryComment")
        nullableStringAdapter.toJson(writer, value.deliveryComment)
        writer.name("totalKgls")
        totalKglsDTOAdapter.toJson(writer, value.totalKgls)
        writer.name("kglInfo")
        kglExpandedInfoDTOAdapter.toJson(writer, value.kglInfo)
        // shop is written under "tt", the name at option index 12, so fromJson reads it back into
        // shop.
        writer.name("tt")
        nullableShopLocationDTOAdapter.toJson(writer, value.shop)
        writer.name("payBefore")
        nullableDateAdapter.toJson(writer, value.payBefore)
        writer.name("address")
        nullableAddressDTOAdapter.toJson(writer, value.address)
        writer.name("applyKgls")
        nullableBooleanAdapter.toJson(writer, value.applyKgls)
        writer.name("isPaySuccess")
        nullableBooleanAdapter.toJson(writer, value.isPaySuccess)
        writer.name("isAllPayServDown")
        nullableBooleanAdapter.toJson(writer, value.isAllPayServDown)
        // The property isOrderIsExpress is written under "orderIsExpress", matching option index
        // 18.
        writer.name("orderIsExpress")
        nullableBooleanAdapter.toJson(writer, value.isOrderIsExpress)
        writer.name("totalWeight")
        nullableDoubleAdapter.toJson(writer, value.totalWeight)
        writer.endObject()
    }
}
