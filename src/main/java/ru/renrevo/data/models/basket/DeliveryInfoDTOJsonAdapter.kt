/*
 * Converts delivery information between JSON objects and DeliveryInfoDTO using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed options table and hands each value
 * to a per-type adapter. Those adapters are built once from the Moshi instance and shared by all
 * calls. Results go into local variables, and unknown keys are skipped. It then builds the DTO
 * either by calling the primary constructor directly or, through a cached reflective lookup, by
 * calling the Kotlin synthetic defaults constructor; a bitmask decides which. toJson writes every
 * property back under the same key names in a fixed order, and the cached constructor is the only
 * mutable state.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
class DeliveryInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryInfoDTO>() {

    /**
     * Key order defines the indexes that selectName returns: 0 is deliveryParameters, 1 is
     * basketDeliverySum, and so on up to 16 for deliveryComment. Inserting or reordering a name
     * here means renumbering the when branches in fromJson. The JSON key basketDeliverySum is
     * stored in the deliveryPrice property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "deliveryParameters",
            "basketDeliverySum",
            "basketDeliverySumNoDisc",
            "isDelivery",
            "deliveryAllow",
            "hasAlco",
            "bruttoAllow",
            "orderWaitPaid",
            "orderHasPaid",
            "paymentAllowed",
            "orderCheckDelay",
            "preOrderPaymentMaxHour",
            "preOrderPickupMaxHour",
            "callingCourierStart",
            "callingCourierEnd",
            "payUrl",
            "deliveryComment")

    /**
     * Looked up once per adapter instance; the last argument only labels the property in error
     * messages from the lookup.
     */
    private val deliveryParametersDTOAdapter: JsonAdapter<DeliveryParametersDTO> =
            moshi.adapter<DeliveryParametersDTO>(DeliveryParametersDTO::class.java, emptySet(),
                    "deliveryParameters")

    /**
     * One instance serves both basketDeliverySum and basketDeliverySumNoDisc, and a JSON null from
     * it is kept as null rather than rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "deliveryPrice")

    /**
     * Shared by all seven boolean keys; a JSON null it returns is turned into an unexpectedNull
     * error by the callers in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isDelivery")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "orderCheckDelay")

    /**
     * java.util.Date has no built-in Moshi adapter, so the Moshi passed in must have one
     * registered or this lookup throws when the adapter is created; it serves the four time keys.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
            moshi.adapter<Date?>(Date::class.java, emptySet(), "preOrderPaymentMaxHour")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "payUrl")

    @Volatile
    private var constructorRef: Constructor<DeliveryInfoDTO>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DeliveryInfoDTO" + ")"
    }

    override fun fromJson(reader: JsonReader): DeliveryInfoDTO {
        // Every property starts as null, so after the loop null means the key never appeared or,
        // for nullable properties, appeared with a JSON null.
        var deliveryParameters: DeliveryParametersDTO? = null
        var deliveryPrice: Double? = null
        var basketDeliverySumNoDisc: Double? = null
        var isDelivery: Boolean? = null
        var deliveryAllow: Boolean? = null
        var hasAlco: Boolean? = null
        var bruttoAllow: Boolean? = null
        var orderWaitPaid: Boolean? = null
        var orderHasPaid: Boolean? = null
        var paymentAllowed: Boolean? = null
        var orderCheckDelay: Long? = null
        var preOrderPaymentMaxHour: Date? = null
        var preOrderPickupMaxHour: Date? = null
        var callingCourierStart: Date? = null
        var callingCourierEnd: Date? = null
        var payUrl: String? = null
        var deliveryComment: String? = null
        // Default-parameter bitmask for the synthetic constructor: bit n set means argument n
        // takes its declared default. It starts with all bits set, and only reading key 2 clears a
        // bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of the next key, or -1 when the key is not in
            // the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipValue()
                }
                // An explicit JSON null for a required property fails immediately with
                // unexpectedNull, while an absent key is reported after the loop as
                // missingProperty.
                0 -> deliveryParameters = deliveryParametersDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deliveryParameters", "deliveryParameters", reader)
                1 -> {
                    deliveryPrice = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    basketDeliverySumNoDisc = nullableDoubleAdapter.fromJson(reader)
                    // -5 is all ones except bit 2, so mask0 becomes -5 (...11111011), marking
                    // argument 2, basketDeliverySumNoDisc, as supplied; a repeated key leaves the
                    // same value.
                    mask0 = mask0 and -5
                    continue
                }
                3 -> isDelivery = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isDelivery", "isDelivery", reader)
                4 -> deliveryAllow = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deliveryAllow", "deliveryAllow", reader)
                5 -> {
                    hasAlco = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasAlco", "hasAlco", reader)
                    continue
                }
                6 -> {
                    bruttoAllow = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bruttoAllow", "bruttoAllow", reader)
                    continue
                }
                7 -> {
                    orderWaitPaid = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderWaitPaid", "orderWaitPaid", reader)
                    continue
                }
                8 -> orderHasPaid = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("orderHasPaid", "orderHasPaid", reader)
                9 -> paymentAllowed = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentAllowed", "paymentAllowed", reader)
                10 -> {
                    orderCheckDelay = nullableLongAdapter.fromJson(reader)
                }
                11 -> {
                    preOrderPaymentMaxHour = nullableDateAdapter.fromJson(reader)
                }
                12 -> {
                    preOrderPickupMaxHour = nullableDateAdapter.fromJson(reader)
                }
                13 -> {
                    callingCourierStart = nullableDateAdapter.fromJson(reader)
                }
                14 -> {
                    callingCourierEnd = nullableDateAdapter.fromJson(reader)
                }
                15 -> {
                    payUrl = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    deliveryComment = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace; a malformed object makes the reader throw here instead of
        // returning a DTO.
        reader.endObject()
        // mask0 equals -5 exactly when key 2 was read, since that is the only bit any branch
        // clears. In that case the primary constructor is called without reflection; otherwise
        // mask0 is still -1.
        if (mask0 == -5) {
            // These checks also smart-cast the required locals to non-null types for the direct
            // constructor call.
            if (deliveryParameters == null) {
                throw Util.missingProperty("deliveryParameters", "deliveryParameters", reader)
            } 
            if (isDelivery == null) {
                throw Util.missingProperty("isDelivery", "isDelivery", reader)
            } 
            if (deliveryAllow == null) {
                throw Util.missingProperty("deliveryAllow", "deliveryAllow", reader)
            } 
            if (hasAlco == null) {
                throw Util.missingProperty("hasAlco", "hasAlco", reader)
            } 
            if (bruttoAllow == null) {
                throw Util.missingProperty("bruttoAllow", "bruttoAllow", reader)
            } 
            if (orderWaitPaid == null) {
                throw Util.missingProperty("orderWaitPaid", "orderWaitPaid", reader)
            } 
            if (orderHasPaid == null) {
                throw Util.missingProperty("orderHasPaid", "orderHasPaid", reader)
            } 
            if (paymentAllowed == null) {
                throw Util.missingProperty("paymentAllowed", "paymentAllowed", reader)
            } 
            return DeliveryInfoDTO(
                    deliveryParameters,
                    deliveryPrice,
                    basketDeliverySumNoDisc,
                    isDelivery,
                    deliveryAllow,
                    hasAlco,
                    bruttoAllow,
                    orderWaitPaid,
                    orderHasPaid,
                    paymentAllowed,
                    orderCheckDelay,
                    preOrderPaymentMaxHour,
                    preOrderPickupMaxHour,
                    callingCourierStart,
                    callingCourierEnd,
                    payUrl,
                    deliveryComment
            )
        }
        // Reached only when basketDeliverySumNoDisc was absent. The lookup lists the primary
        // constructor's 17 parameter types, then Int for the mask and the
        // DefaultConstructorMarker. Booleans use primitive types and the other values boxed ones,
        // so this list must change whenever the DTO's constructor changes.
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<DeliveryInfoDTO> =
                this.constructorRef ?:
                DeliveryInfoDTO::class.java.getDeclaredConstructor(
                        DeliveryParametersDTO::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaObjectType,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        Date::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Required properties are still checked on this path, so a missing key throws even though
        // the synthetic constructor could supply a default.
        val localDeliveryParameters = deliveryParameters ?:
                throw Util.missingProperty("deliveryParameters", "deliveryParameters", reader)

        val localIsDelivery = isDelivery ?:
                throw Util.missingProperty("isDelivery", "isDelivery", reader)

        val localDeliveryAllow = deliveryAllow ?:
                throw Util.missingProperty("deliveryAllow", "deliveryAllow", reader)

        val localHasAlco = hasAlco ?:
                throw Util.missingProperty("hasAlco", "hasAlco", reader)

        val localBruttoAllow = bruttoAllow ?:
                throw Util.missingProperty("bruttoAllow", "bruttoAllow", reader)

        val localOrderWaitPaid = orderWaitPaid ?:
                throw Util.missingProperty("orderWaitPaid", "orderWaitPaid", reader)

        val localOrderHasPaid = orderHasPaid ?:
                throw Util.missingProperty("orderHasPaid", "orderHasPaid", reader)

        val localPaymentAllowed = paymentAllowed ?:
                throw Util.missingProperty("paymentAllowed", "paymentAllowed", reader)

        val localDeliveryPrice = deliveryPrice
        val localBasketDeliverySumNoDisc = basketDeliverySumNoDisc
        val localOrderCheckDelay = orderCheckDelay
        val localPreOrderPaymentMaxHour = preOrderPaymentMaxHour
        val localPreOrderPickupMaxHour = preOrderPickupMaxHour
        val localCallingCourierStart = callingCourierStart
        val localCallingCourierEnd = callingCourierEnd
        val localPayUrl = payUrl
        val localDeliveryComment = deliveryComment
        // With mask0 = -1 every bit is set, so each parameter that declares a default in
        // DeliveryInfoDTO receives that default instead of the parsed value. Bits for parameters
        // without defaults are ignored, and the final null fills the marker parameter.
        val localConstructorResult =
                localConstructor.newInstance(
                localDeliveryParameters,
                localDeliveryPrice,
                localBasketDeliverySumNoDisc,
                localIsDelivery,
                localDeliveryAllow,
                localHasAlco,
                localBruttoAllow,
                localOrderWaitPaid,
                localOrderHasPaid,
                localPaymentAllowed,
                localOrderCheckDelay,
                localPreOrderPaymentMaxHour,
                localPreOrderPickupMaxHour,
                localCallingCourierStart,
                localCallingCourierEnd,
                localPayUrl,
                localDeliveryComment,
                mask0,
                null)
        return localConstructorResult
    }

    /**
     * Writes all 17 keys in options order; JsonWriter drops a null value together with its name
     * unless serializeNulls is enabled on the writer, and a null DTO is rejected outright.
     */
    override fun toJson(writer: JsonWriter, value_: DeliveryInfoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deliveryParameters")
        deliveryParametersDTOAdapter.toJson(writer, value_.deliveryParameters)
        // deliveryPrice is written under basketDeliverySum, mirroring index 1 in fromJson, so a
        // round trip keeps the value.
        writer.name("basketDeliverySum")
        nullableDoubleAdapter.toJson(writer, value_.deliveryPrice)
        writer.name("basketDeliverySumNoDisc")
        nullableDoubleAdapter.toJson(writer, value_.basketDeliverySumNoDisc)
        writer.name("isDelivery")
        booleanAdapter.toJson(writer, value_.isDelivery)
        writer.name("deliveryAllow")
        booleanAdapter.toJson(writer, value_.deliveryAllow)
        writer.name("hasAlco")
        booleanAdapter.toJson(writer, value_.hasAlco)
        writer.name("bruttoAllow")
        booleanAdapter.toJson(writer, value_.bruttoAllow)
        writer.name("orderWaitPaid")
        booleanAdapter.toJson(writer, value_.orderWaitPaid)
        writer.name("orderHasPaid")
        booleanAdapter.toJson(writer, value_.orderHasPaid)
        writer.name("paymentAllowed")
        booleanAdapter.toJson(writer, value_.paymentAllowed)
        writer.name("orderCheckDelay")
        nullableLongAdapter.toJson(writer, value_.orderCheckDelay)
        writer.name("preOrderPaymentMaxHour")
        nullableDateAdapter.toJson(writer, value_.preOrderPaymentMaxHour)
        writer.name("preOrderPickupMaxHour")
        nullableDateAdapter.toJson(writer, value_.preOrderPickupMaxHour)
        writer.name("callingCourierStart")
        nullableDateAdapter.toJson(writer, value_.callingCourierStart)
        writer.name("callingCourierEnd")
        nullableDateAdapter.toJson(writer, value_.callingCourierEnd)
        writer.name("payUrl")
        nullableStringAdapter.toJson(writer, value_.payUrl)
        writer.name("deliveryComment")
        nullableStringAdapter.toJson(writer, value_.deliveryComment)
        writer.endObject()
    }
}
