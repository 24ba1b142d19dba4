/*
 * Converts order details between JSON and OrderDetailsDTO with Moshi's streaming reader and
 * writer. fromJson matches each JSON name against a fixed option table and decodes its value with
 * a per-type delegate adapter. It also records in a bitmask which parameters with defaults were
 * supplied. When every such parameter arrived, it calls the primary constructor directly;
 * otherwise it calls the Kotlin defaults constructor through reflection, cached in constructorRef.
 * toJson writes the same names back from the object's properties.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import ru.renrevo.data.models.payment.PaymentBindingDTO

/**
 * Delegate adapters come from the Moshi instance passed in, so nested types use whatever adapters
 * that instance has registered.
 */
class OrderDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDetailsDTO>() {

    /**
     * The position of each name here is the index that reader.selectName returns, so the when
     * branches in fromJson depend on this exact order. Three JSON names differ from their property
     * names: "statusActive" fills status, "payment" fills paymentBy and "orderIsExpress" fills
     * isOrderIsExpress.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "masterId",
        "number",
        "canAddOrder",
        "canEditSlot",
        "changeOrderType",
        "statusActive",
        "statusList",
        "orders",
        "allItems",
        "basket",
        "canRepeatOrder",
        "canRateOrder",
        "currentRate",
        "comment",
        "recipientName",
        "recipientPhone",
        "applyKgls",
        "differenceWarning",
        "feedbackButtonHidden",
        "feedbackStatus",
        "payment",
        "isPaySuccess",
        "payStatus",
        "isPaymentInProgress",
        "orderIsExpress",
        "pin",
        "isCheckInAllowed",
        "isOnlyAlco",
        "refund")

    /**
     * Used only for id and number. A JSON null for either makes fromJson throw unexpectedNull
     * rather than store null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One nullable String delegate is shared by every optional String property; the name passed in
     * only labels the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "masterId")

    /**
     * Boolean::class.javaObjectType asks for the boxed Boolean, so a JSON null decodes to null
     * instead of failing as a primitive would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canAddOrder")

    /**
     * Reads the value stored under the JSON key "statusActive".
     */
    private val nullableOrderStatusDTOAdapter: JsonAdapter<OrderStatusDTO?> =
        moshi.adapter(OrderStatusDTO::class.java, emptySet(), "status")

    private val nullableListOfOrderStatusDTOAdapter: JsonAdapter<List<OrderStatusDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderStatusDTO::class.java),
            emptySet(),
            "statusList")

    /**
     * Reads nested OrderDetailsDTO objects through whatever adapter the Moshi instance supplies
     * for that type.
     */
    private val nullableListOfOrderDetailsDTOAdapter: JsonAdapter<List<OrderDetailsDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderDetailsDTO::class.java),
            emptySet(),
            "orders")

    private val nullableListOfBasketItemOrderDetailsDTOAdapter: JsonAdapter<List<BasketItemOrderDetailsDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BasketItemOrderDetailsDTO::class.java), emptySet(), "allItems")

    private val nullableBasketOrderDetailsDTOAdapter: JsonAdapter<BasketOrderDetailsDTO?> =
        moshi.adapter(BasketOrderDetailsDTO::class.java, emptySet(), "basket")

    /**
     * Shared by currentRate and payStatus; the boxed Int type lets JSON null through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "currentRate")

    private val nullableFeedbackStatusDTOAdapter: JsonAdapter<FeedbackStatusDTO?> =
        moshi.adapter(FeedbackStatusDTO::class.java, emptySet(), "feedbackStatus")

    /**
     * Reads and writes the value stored under the JSON key "payment".
     */
    private val nullablePaymentBindingDTOAdapter: JsonAdapter<PaymentBindingDTO?> =
        moshi.adapter(PaymentBindingDTO::class.java, emptySet(), "paymentBy")

    private val nullableOrderRefundDTOAdapter: JsonAdapter<OrderRefundDTO?> =
        moshi.adapter(OrderRefundDTO::class.java, emptySet(), "refund")

    @Volatile
    private var constructorRef: Constructor<OrderDetailsDTO>? = null

    /**
     * Locals start null and are filled only when their key appears; a repeated key overwrites the
     * earlier value. Missing id or number throws missingProperty after the object ends.
     */
    override fun fromJson(reader: JsonReader): OrderDetailsDTO? {
        reader.beginObject()
        var id: String? = null
        var masterId: String? = null
        var number: String? = null
        var canAddOrder: Boolean? = null
        var canEditSlot: Boolean? = null
        var changeOrderType: Boolean? = null
        var status: OrderStatusDTO? = null
        var statusList: List<OrderStatusDTO>? = null
        var orders: List<OrderDetailsDTO>? = null
        var allItems: List<BasketItemOrderDetailsDTO>? = null
        var basket: BasketOrderDetailsDTO? = null
        var canRepeatOrder: Boolean? = null
        var canRateOrder: Boolean? = null
        var currentRate: Int? = null
        var comment: String? = null
        var recipientName: String? = null
        var recipientPhone: String? = null
        var applyKgls: Boolean? = null
        var differenceWarning: String? = null
        var feedbackButtonHidden: Boolean? = null
        var feedbackStatus: FeedbackStatusDTO? = null
        var paymentBy: PaymentBindingDTO? = null
        var isPaySuccess: Boolean? = null
        var payStatus: Int? = null
        var isPaymentInProgress: Boolean? = null
        var isOrderIsExpress: Boolean? = null
        var pin: String? = null
        var isCheckInAllowed: Boolean? = null
        var isOnlyAlco: Boolean? = null
        var refund: OrderRefundDTO? = null
        // Bit i stands for constructor parameter i, and all bits start set. Reading an optional
        // parameter that has a default clears its bit, even when the JSON value is null, so an
        // explicit null replaces the default. Bits 0, 2, 15 and 16 are never cleared here, and
        // bits 30 and 31 match no parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            // Any key not in options makes selectName return -1 and falls to the skip branch.
            when (reader.selectName(options)) {
                // id clears no bit because it is required. An explicit null fails here, while an
                // absent key fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    masterId = nullableStringAdapter.fromJson(reader)
                    // 2.inv() clears bit 1, the index of masterId in the constructor parameters.
                    mask0 = mask0 and 2.inv()
                }
                // Like id, number is required and clears no mask bit.
                2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                    "number", reader)
                3 -> {
                    canAddOrder = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    canEditSlot = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    changeOrderType = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    status = nullableOrderStatusDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    statusList = nullableListOfOrderStatusDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    orders = nullableListOfOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    allItems = nullableListOfBasketItemOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    basket = nullableBasketOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    canRepeatOrder = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    canRateOrder = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    currentRate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                // recipientName and recipientPhone clear no bit. Their values, or null if absent,
                // go to the constructor on either path.
                15 -> recipientName = nullableStringAdapter.fromJson(reader)
                16 -> recipientPhone = nullableStringAdapter.fromJson(reader)
                17 -> {
                    applyKgls = nullableBooleanAdapter.fromJson(reader)
                    // -131073 equals the inverse of 1 shl 17, clearing bit 17 for applyKgls. Each
                    // later branch clears the next bit, up to -536870913, which clears bit 29 for
                    // refund.
                    mask0 = mask0 and (-131073)
                }
                18 -> {
                    differenceWarning = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-262145)
                }
                19 -> {
                    feedbackButtonHidden = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-524289)
                }
                20 -> {
                    feedbackStatus = nullableFeedbackStatusDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (-1048577)
                }
                21 -> {
                    paymentBy = nullablePaymentBindingDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (-2097153)
                }
                22 -> {
                    isPaySuccess = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-4194305)
                }
                23 -> {
                    payStatus = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (-8388609)
                }
                24 -> {
                    isPaymentInProgress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-16777217)
                }
                25 -> {
                    isOrderIsExpress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-33554433)
                }
                26 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-67108865)
                }
                27 -> {
                    isCheckInAllowed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-134217729)
                }
                28 -> {
                    isOnlyAlco = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (-268435457)
                }
                29 -> {
                    refund = nullableOrderRefundDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (-536870913)
                }
                -1 -> {
                    // The name and its whole value, nested objects included, are skipped so the
                    // next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject throws if the reader is not at the end of this object, so a malformed tail
        // fails here.
        reader.endObject()
        // 0xc0018005 has exactly bits 0, 2, 15, 16, 30 and 31 set, the bits no branch clears.
        // Equality therefore means every defaulted parameter appeared in the JSON. For example,
        // JSON with only id, number and comment leaves mask0 as -1 with bit 14 cleared, so the
        // defaults path is taken.
        if (mask0 == 0xc0018005.toInt()) {
            // The direct call needs no reflection, because every defaulted parameter has a value
            // read from JSON.
            return OrderDetailsDTO(id =
            id ?: throw Util.missingProperty("id", "id", reader),
                masterId = masterId,
                number = number ?: throw Util.missingProperty("number", "number", reader),
                canAddOrder = canAddOrder,
                canEditSlot = canEditSlot,
                changeOrderType = changeOrderType,
                status = status,
                statusList = statusList,
                orders = orders,
                allItems = allItems,
                basket = basket,
                canRepeatOrder = canRepeatOrder,
                canRateOrder = canRateOrder,
                currentRate = currentRate,
                comment = comment,
                recipientName = recipientName,
                recipientPhone = recipientPhone,
                applyKgls = applyKgls,
                differenceWarning = differenceWarning,
                feedbackButtonHidden = feedbackButtonHidden,
                feedbackStatus = feedbackStatus,
                paymentBy = paymentBy,
                isPaySuccess = isPaySuccess,
                payStatus = payStatus,
                isPaymentInProgress = isPaymentInProgress,
                isOrderIsExpress = isOrderIsExpress,
                pin = pin,
                isCheckInAllowed = isCheckInAllowed,
                isOnlyAlco = isOnlyAlco,
                refund = refund)
        }
        // The parameter list mirrors the primary constructor, followed by the Int mask and the
        // DefaultConstructorMarker that Kotlin adds to its defaults constructor. If the DTO's
        // parameters change, this list and the mask bits must change with it.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<OrderDetailsDTO> = this.constructorRef
            ?: OrderDetailsDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                OrderStatusDTO::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                BasketOrderDetailsDTO::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                FeedbackStatusDTO::class.java,
                PaymentBindingDTO::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                OrderRefundDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching here means later decodes skip getDeclaredConstructor.
                this.constructorRef = it
            }
        // The constructor uses the value passed for each parameter whose mask bit is clear and its
        // declared default for each parameter whose bit is set. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
            masterId,
            number ?: throw Util.missingProperty("number", "number", reader),
            canAddOrder,
            canEditSlot,
            changeOrderType,
            status,
            statusList,
            orders,
            allItems,
            basket,
            canRepeatOrder,
            canRateOrder,
            currentRate,
            comment,
            recipientName,
            recipientPhone,
            applyKgls,
            differenceWarning,
            feedbackButtonHidden,
            feedbackStatus,
            paymentBy,
            isPaySuccess,
            payStatus,
            isPaymentInProgress,
            isOrderIsExpress,
            pin,
            isCheckInAllowed,
            isOnlyAlco,
            refund,
            mask0,
            null)
    }

    /**
     * Always writes a JSON object in the fixed key order below, using the JSON names from options.
     */
    override fun toJson(writer: JsonWriter, value: OrderDetailsDTO?) {
        // Null has no object form here, so callers that may hold null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // Null property values are handed to the writer, and the writer's serializeNulls setting
        // decides whether those keys appear.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("masterId")
        nullableStringAdapter.toJson(writer, value.masterId)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("canAddOrder")
        nullableBooleanAdapter.toJson(writer, value.canAddOrder)
        writer.name("canEditSlot")
        nullableBooleanAdapter.toJson(writer, value.canEditSlot)
        writer.name("changeOrderType")
        nullableBooleanAdapter.toJson(writer, value.changeOrderType)
        writer.name("statusActive")
        // The status property is written under "statusActive" so that fromJson can read it back.
        nullableOrderStatusDTOAdapter.toJson(writer, value.status)
        writer.name("statusList")
        nullableListOfOrderStatusDTOAdapter.toJson(writer, value.statusList)
        writer.name("orders")
        nullableListOfOrderDetailsDTOAdapter.toJson(writer, value.orders)
        writer.name("allItems")
        nullableListOfBasketItemOrderDetailsDTOAdapter.toJson(writer, value.allItems)
        writer.name("basket")
        nullableBasketOrderDetailsDTOAdapter.toJson(writer, value.basket)
        writer.name("canRepeatOrder")
        nullableBooleanAdapter.toJson(writer, value.canRepeatOrder)
        writer.name("canRateOrder")
        nullableBooleanAdapter.toJson(writer, value.canRateOrder)
        writer.name("currentRate")
        nullableIntAdapter.toJson(writer, value.currentRate)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("recipientName")
        nullableStringAdapter.toJson(writer, value.recipientName)
        writer.name("recipientPhone")
        nullableStringAdapter.toJson(writer, value.recipientPhone)
        writer.name("applyKgls")
        nullableBooleanAdapter.toJson(writer, value.applyKgls)
        writer.name("differenceWarning")
        nullableStringAdapter.toJson(writer, value.differenceWarning)
        writer.name("feedbackButtonHidden")
        nullableBooleanAdapter.toJson(writer, value.feedbackButtonHidden)
        writer.name("feedbackStatus")
        nullableFeedbackStatusDTOAdapter.toJson(writer, value.feedbackStatus)
        // paymentBy goes out as "payment", matching index 21 in options.
        writer.name("payment")
        nullablePaymentBindingDTOAdapter.toJson(writer, value.paymentBy)
        writer.name("isPaySuccess")
        nullableBooleanAdapter.toJson(writer, value.isPaySuccess)
        writer.name("payStatus")
        nullableIntAdapter.toJson(writer, value.payStatus)
        writer.name("isPaymentInProgress")
        nullableBooleanAdapter.toJson(writer, value.isPaymentInProgress)
        writer.name("orderIsExpress")
        nullableBooleanAdapter.toJson(writer, value.isOrderIsExpress)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value.pin)
        writer.name("isCheckInAllowed")
        nullableBooleanAdapter.toJson(writer, value.isCheckInAllowed)
        writer.name("isOnlyAlco")
        nullableBooleanAdapter.toJson(writer, value.isOnlyAlco)
        writer.name("refund")
        nullableOrderRefundDTOAdapter.toJson(writer, value.refund)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of "GeneratedJsonAdapter(OrderDetailsDTO)": 21 characters, plus
        // 15, plus 1 for the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("OrderDetailsDTO").append(')') } }
}
