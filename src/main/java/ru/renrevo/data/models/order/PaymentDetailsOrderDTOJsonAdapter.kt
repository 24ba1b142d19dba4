/*
 * Converts PaymentDetailsOrderDTO to and from JSON with Moshi, using one nested adapter per value
 * type and the fourteen keys in options. fromJson reads the object once and stores each recognised
 * value in a local. For seven of the properties it also clears a bit of mask0 when their key
 * appears. After the object closes, the mask decides how the object is built: either the plain
 * constructor or a reflectively found constructor that takes the mask and applies defaults for the
 * bits left set. toJson writes every property under its key in a fixed order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.payment.PayInfoDTO
import ru.renrevo.data.models.payment.PaymentBindingDTO
import ru.renrevo.data.models.payment.TotalKglsDTO

/**
 * The Moshi instance is used only while the fields below are initialised, to look up the nested
 * adapters.
 */
class PaymentDetailsOrderDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentDetailsOrderDTO>() {

    @Volatile
    private var constructorRef: Constructor<PaymentDetailsOrderDTO>? = null

    /**
     * selectName returns the position of a key in this list, so this order fixes the index each
     * branch in fromJson matches on (for example "payInfo" is 5), and any key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("masterId",
        "isDelivery", "certificates", "payment", "totalKgls", "payInfo", "applyKgls", "recipientName",
        "recipientPhone", "totalDiscountPriceAdd", "totalDiscountPriceRem", "orderIsExpress", "hasAlco",
        "isAllPayServDown")

    /**
     * Shared by masterId, recipientName and recipientPhone; the trailing name argument is what
     * Moshi uses in its error messages, not a JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "masterId")

    /**
     * Uses the boxed Boolean type so the adapter can return null; it serves all five Boolean
     * properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "isDelivery")

    private val nullableListOfCertificatesDTOAdapter: JsonAdapter<List<CertificatesDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CertificatesDTO::class.java),
            kotlin.collections.emptySet(), "certificates")

    private val nullablePaymentBindingDTOAdapter: JsonAdapter<PaymentBindingDTO?> =
        moshi.adapter(PaymentBindingDTO::class.java, kotlin.collections.emptySet(), "payment")

    private val totalKglsDTOAdapter: JsonAdapter<TotalKglsDTO> =
        moshi.adapter(TotalKglsDTO::class.java, kotlin.collections.emptySet(), "totalKgls")

    private val payInfoDTOAdapter: JsonAdapter<PayInfoDTO> =
        moshi.adapter(PayInfoDTO::class.java, kotlin.collections.emptySet(), "payInfo")

    /**
     * Uses the primitive double type and serves both discount totals; fromJson turns a null from
     * it into an unexpectedNull error.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "totalDiscountPriceAdd")

    /**
     * The 44 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentDetailsOrderDTO").append(')')
    }

    /**
     * Every local starts as null so an absent key can be told apart from a value that was read. An
     * explicit null in a required value fails at once with unexpectedNull, while a missing
     * required key fails with missingProperty only after endObject.
     */
    override fun fromJson(reader: JsonReader): PaymentDetailsOrderDTO {
        reader.beginObject()
        var masterId: String? = null
        var isDelivery: Boolean? = null
        var certificates: List<CertificatesDTO>? = null
        var payment: PaymentBindingDTO? = null
        var totalKgls: TotalKglsDTO? = null
        var payInfo: PayInfoDTO? = null
        var applyKgls: Boolean? = null
        var recipientName: String? = null
        var recipientPhone: String? = null
        var totalDiscountPriceAdd: Double? = null
        var totalDiscountPriceRem: Double? = null
        var orderIsExpress: Boolean? = null
        var hasAlco: Boolean? = null
        var isAllPayServDown: Boolean? = null
        // All 32 bits start set. Each of seven properties clears the bit at its constructor
        // parameter position when its key appears: masterId 0, isDelivery 1, certificates 2,
        // payment 3, orderIsExpress 11, hasAlco 12 and isAllPayServDown 13.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    masterId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor as null instead of being replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isDelivery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    certificates = nullableListOfCertificatesDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    payment = nullablePaymentBindingDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    totalKgls = totalKglsDTOAdapter.fromJson(reader)
                    // A required, non-null value: a null here aborts the whole parse, and the
                    // error carries the reader's JSON path.
                    if (totalKgls == null) {
                        throw Util.unexpectedNull("totalKgls", "totalKgls", reader)
                    }
                }
                5 -> {
                    payInfo = payInfoDTOAdapter.fromJson(reader)
                    if (payInfo == null) {
                        throw Util.unexpectedNull("payInfo", "payInfo", reader)
                    }
                }
                // These three keys clear no mask bit, so whether they were present does not affect
                // which branch runs after the loop.
                6 -> applyKgls = nullableBooleanAdapter.fromJson(reader)
                7 -> recipientName = nullableStringAdapter.fromJson(reader)
                8 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                9 -> {
                    totalDiscountPriceAdd = doubleAdapter.fromJson(reader)
                    if (totalDiscountPriceAdd == null) {
                        throw Util.unexpectedNull(
                            "totalDiscountPriceAdd",
                            "totalDiscountPriceAdd",
                            reader
                        )
                    }
                }
                10 -> {
                    totalDiscountPriceRem = doubleAdapter.fromJson(reader)
                    if (totalDiscountPriceRem == null) {
                        throw Util.unexpectedNull(
                            "totalDiscountPriceRem",
                            "totalDiscountPriceRem",
                            reader
                        )
                    }
                }
                11 -> {
                    orderIsExpress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    hasAlco = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    isAllPayServDown = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // For an unknown key, the name and its whole value (nested objects included)
                    // are skipped, so reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc7f0 is the start value with exactly bits 0-3 and 11-13 cleared, meaning all seven
        // tracked keys were present, so no default is needed. Bits 4-10 are never cleared.
        // Example: if hasAlco is absent, bit 12 (0x1000) stays set, mask0 is 0xffffd7f0 and the
        // else branch runs.
        return if (mask0 == 0xffffc7f0.toInt()) {
            if (totalKgls == null) {
                throw Util.missingProperty("totalKgls", "totalKgls", reader)
            }
            if (payInfo == null) {
                throw Util.missingProperty("payInfo", "payInfo", reader)
            }
            if (totalDiscountPriceAdd == null) {
                throw Util.missingProperty(
                    "totalDiscountPriceAdd", "totalDiscountPriceAdd",
                    reader
                )
            }
            if (totalDiscountPriceRem == null) {
                throw Util.missingProperty(
                    "totalDiscountPriceRem", "totalDiscountPriceRem",
                    reader
                )
            }
            PaymentDetailsOrderDTO(
                masterId,
                isDelivery,
                certificates,
                payment,
                totalKgls,
                payInfo,
                applyKgls,
                recipientName,
                recipientPhone,
                totalDiscountPriceAdd,
                totalDiscountPriceRem,
                orderIsExpress,
                hasAlco,
                isAllPayServDown
            )
        } else {
            // Looks up the constructor that takes the fourteen properties plus an Int mask and a
            // marker parameter. Through it, Kotlin applies default arguments for each parameter
            // whose mask bit is set.
            val localConstructor: Constructor<PaymentDetailsOrderDTO> =
                this.constructorRef ?: PaymentDetailsOrderDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType, List::class.java,
                    PaymentBindingDTO::class.java, TotalKglsDTO::class.java, PayInfoDTO::class.java,
                    Boolean::class.javaObjectType, String::class.java,
                    String::class.java, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // These required values are checked here as well, because this branch does not pass
            // through the checks above.
            if (totalKgls == null) {
                throw Util.missingProperty("totalKgls", "totalKgls", reader)
            }
            if (payInfo == null) {
                throw Util.missingProperty("payInfo", "payInfo", reader)
            }
            if (totalDiscountPriceAdd == null) {
                throw Util.missingProperty(
                    "totalDiscountPriceAdd", "totalDiscountPriceAdd",
                    reader
                )
            }
            if (totalDiscountPriceRem == null) {
                throw Util.missingProperty(
                    "totalDiscountPriceRem", "totalDiscountPriceRem",
                    reader
                )
            }
            // mask0 tells the constructor which parameters to default; the final null fills the
            // marker parameter.
            localConstructor.newInstance(
                masterId,
                isDelivery,
                certificates,
                payment,
                totalKgls,
                payInfo,
                applyKgls,
                recipientName,
                recipientPhone,
                totalDiscountPriceAdd,
                totalDiscountPriceRem,
                orderIsExpress,
                hasAlco,
                isAllPayServDown,
                mask0,
                null
            )
        }
    }

    /**
     * A null property is written through its adapter as JSON null, and whether its key then
     * appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentDetailsOrderDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys follow the same order as options, and each value goes through the same adapter that
        // reads it.
        writer.name("masterId")
        nullableStringAdapter.toJson(writer, value_.masterId)
        writer.name("isDelivery")
        nullableBooleanAdapter.toJson(writer, value_.isDelivery)
        writer.name("certificates")
        nullableListOfCertificatesDTOAdapter.toJson(writer, value_.certificates)
        writer.name("payment")
        nullablePaymentBindingDTOAdapter.toJson(writer, value_.payment)
        writer.name("totalKgls")
        totalKglsDTOAdapter.toJson(writer, value_.totalKgls)
        writer.name("payInfo")
        payInfoDTOAdapter.toJson(writer, value_.payInfo)
        writer.name("applyKgls")
        nullableBooleanAdapter.toJson(writer, value_.applyKgls)
        writer.name("recipientName")
        nullableStringAdapter.toJson(writer, value_.recipientName)
        writer.name("recipientPhone")
        nullableStringAdapter.toJson(writer, value_.recipientPhone)
        writer.name("totalDiscountPriceAdd")
        doubleAdapter.toJson(writer, value_.totalDiscountPriceAdd)
        writer.name("totalDiscountPriceRem")
        doubleAdapter.toJson(writer, value_.totalDiscountPriceRem)
        writer.name("orderIsExpress")
        // The JSON key orderIsExpress is filled from the isOrderIsExpress property.
        nullableBooleanAdapter.toJson(writer, value_.isOrderIsExpress)
        writer.name("hasAlco")
        nullableBooleanAdapter.toJson(writer, value_.hasAlco)
        writer.name("isAllPayServDown")
        nullableBooleanAdapter.toJson(writer, value_.isAllPayServDown)
        writer.endObject()
    }
}
