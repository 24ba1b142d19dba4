/*
 * Converts basket item JSON objects to and from BasketItemDTO using Moshi, and writes them back
 * out. Reading walks the object key by key, matching each name against a fixed option table, and
 * stores each value in a nullable local. It records which optional constructor parameters appeared
 * in a bit mask. If every optional key was present, it calls the constructor directly. Otherwise
 * it calls the Kotlin default-arguments constructor through reflection, looks it up once and
 * caches it in a volatile field. Writing emits all 23 keys in a fixed order through the same
 * delegate adapters.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.product.InputTypeDTO
import java.lang.reflect.Constructor
import java.util.Date

/**
 * JsonAdapter for [BasketItemDTO].
 */
@Suppress("DEPRECATION")
class BasketItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketItemDTO>() {

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson are keyed on those indexes. Inserting, removing or reordering a name here shifts
     * every later branch. Note that the parameter isSlicing is read from and written to the JSON
     * key "slicing".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "product",
        "availableForOrder",
        "availableDate",
        "availableForShop",
        "price",
        "discountPrice",
        "discount",
        "totalPrice",
        "totalDiscountPrice",
        "totalDiscount",
        "quantity",
        "quantityExt",
        "quantityPack",
        "kglAdd",
        "slicing",
        "slicingCost",
        "isSsg",
        "isSubstituted",
        "canSubstitute",
        "inputType",
        "quantityFormatted",
        "units",
    )

    /**
     * Delegate adapters are looked up once, when this adapter is built, so a type Moshi cannot
     * adapt makes construction fail rather than the first parse. One delegate serves every field
     * of its type, for example stringAdapter reads both id and units. The third argument only
     * names the first such field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    private val basketProductDTOAdapter: JsonAdapter<BasketProductDTO> = moshi.adapter(
        BasketProductDTO::class.java, emptySet(), "product"
    )
    /**
     * The primitive Boolean type gives a non-null adapter, while the javaObjectType variants below
     * accept JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "availableForOrder"
    )
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(
        Date::class.java, emptySet(), "availableDate"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(), "price"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "quantityExt"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "quantityPack"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "kglAdd"
    )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType, emptySet(), "slicingCost"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(), "isSsg"
        )

    private val inputTypeDTOAdapter: JsonAdapter<InputTypeDTO> = moshi.adapter(
        InputTypeDTO::class.java, emptySet(), "inputType"
    )
    /**
     * Caches the synthetic default-arguments constructor after its first reflective lookup.
     * Concurrent first calls may each do the lookup. Each then stores a usable constructor, so the
     * race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<BasketItemDTO>? = null

    /**
     * Reads one JSON object and checks two separate failure cases. A required key given as null
     * throws unexpectedNull at the point of reading. A required key that never appears throws
     * missingProperty once the object is closed. Keys that appear twice keep the last value.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): BasketItemDTO {
        // A cleared bit marks a constructor parameter that was read and does not take its default value
        var mask0 = -1
        // A null local means the key has not been seen yet. For the nullable fields it can also
        // mean an explicit JSON null, and the mask tells those two cases apart.
        var id: String? = null
        var product: BasketProductDTO? = null
        var availableForOrder: Boolean? = null
        var availableDate: Date? = null
        var availableForShop: Boolean? = null
        var price: Double? = null
        var discountPrice: Double? = null
        var discount: Double? = null
        var totalPrice: Double? = null
        var totalDiscountPrice: Double? = null
        var totalDiscount: Double? = null
        var quantity: Double? = null
        var quantityExt: Int? = null
        var quantityPack: Int? = null
        var kglAdd: String? = null
        // Starts as false rather than null so the later isSlicing!! cannot throw when "slicing" is
        // absent. In that case bit 15 stays set, the default constructor ignores this placeholder,
        // and it uses the declared default instead.
        var isSlicing: Boolean? = false
        var slicingCost: Double? = null
        var isSsg: Boolean? = null
        var isSubstituted: Boolean? = null
        var canSubstitute: Boolean? = null
        var inputType: InputTypeDTO? = null
        var quantityFormatted: Double? = null
        var units: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the prepared options. It returns the
            // matching index, or -1 for a name that is not in the table.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 -> product = basketProductDTOAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("product", "product", reader)
                2 -> availableForOrder = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableForOrder", "availableForOrder", reader)
                // The bit for parameter index 3 is cleared even when the value read is null. An
                // explicit JSON null therefore overrides the constructor default, while an absent
                // key keeps it.
                3 -> {
                    availableDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> availableForShop = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("availableForShop", "availableForShop", reader)
                5 -> price = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("price", "price", reader)
                6 -> discountPrice = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("discountPrice", "discountPrice", reader)
                7 -> discount = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("discount", "discount", reader)
                8 -> totalPrice = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalPrice", "totalPrice", reader)
                9 -> totalDiscountPrice = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalDiscountPrice", "totalDiscountPrice", reader)
                10 -> totalDiscount = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalDiscount", "totalDiscount", reader)
                11 -> quantity = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("quantity", "quantity", reader)
                12 -> quantityExt = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("quantityExt", "quantityExt", reader)
                13 -> {
                    quantityPack = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x002000.inv()
                }
                14 -> {
                    kglAdd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x004000.inv()
                }
                15 -> {
                    isSlicing = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSlicing", "slicing", reader)
                    // 0xFFFF7FFF equals the inverse of 0x008000, so this clears bit 15, the
                    // position of isSlicing in the constructor. The same pattern clears bits 16 to
                    // 19 for the next four fields.
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    slicingCost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    isSsg = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    isSubstituted = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    canSubstitute = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFF7FFFF.toInt()
                }
                // inputType, quantityFormatted and units clear no mask bit. They are treated as
                // required, so a missing key throws instead of falling back to a default.
                20 -> {
                    inputType = inputTypeDTOAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("inputType", "inputType", reader)
                }
                21 -> {
                    quantityFormatted = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("quantityFormatted", "quantityFormatted", reader)
                }
                22 -> {
                    units = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("units", "units", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned after this
        // object for an enclosing adapter.
        reader.endObject()
        // 0xFFF01FF7 is -1 with bits 3 and 13 to 19 cleared, meaning all eight optional keys were
        // present. For example, if only "kglAdd" is missing, bit 14 stays set and mask0 becomes
        // 0xFFF05FF7. That value fails this test, so parsing takes the reflective path.
        if (mask0 == 0xFFF01FF7.toInt()) {
            return BasketItemDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                product = product ?: throw Util.missingProperty(
                    "product", "product", reader
                ),
                availableForOrder = availableForOrder ?: throw Util.missingProperty(
                    "availableForOrder", "availableForOrder", reader
                ),
                availableDate = availableDate,
                availableForShop = availableForShop ?: throw Util.missingProperty(
                    "availableForShop", "availableForShop", reader
                ),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                discountPrice = discountPrice ?: throw Util.missingProperty(
                    "discountPrice", "discountPrice", reader
                ),
                discount = discount ?: throw Util.missingProperty(
                    "discount", "discount", reader
                ),
                totalPrice = totalPrice ?: throw Util.missingProperty(
                    "totalPrice", "totalPrice", reader
                ),
                totalDiscountPrice = totalDiscountPrice ?: throw Util.missingProperty(
                    "totalDiscountPrice", "totalDiscountPrice", reader
                ),
                totalDiscount = totalDiscount ?: throw Util.missingProperty(
                    "totalDiscount", "totalDiscount", reader
                ),
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                quantityExt = quantityExt ?: throw Util.missingProperty(
                    "quantityExt", "quantityExt", reader
                ),
                quantityPack = quantityPack,
                kglAdd = kglAdd,
                isSlicing = isSlicing!!,
                slicingCost = slicingCost,
                isSsg = isSsg,
                isSubstituted = isSubstituted,
                canSubstitute = canSubstitute,
                inputType = inputType ?: throw Util.missingProperty(
                    "inputType", "inputType", reader
                ),
                quantityFormatted = quantityFormatted ?: throw Util.missingProperty(
                    "quantityFormatted", "quantityFormatted", reader
                ),
                units = units ?: throw Util.missingProperty("units", "units", reader)
            )
        } else {
            // At least one optional key was absent, so parsing needs the default-arguments
            // constructor. That constructor substitutes the declared default for every parameter
            // whose mask bit is still set.
            var localConstructor: Constructor<BasketItemDTO>? = null
            localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types must match the synthetic constructor exactly. Kotlin
                // non-null primitives appear as primitive types, while nullable ones are boxed.
                // After the 23 properties come one Int mask, which covers up to 32 parameters, and
                // the DefaultConstructorMarker type.
                localConstructor = BasketItemDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    BasketProductDTO::class.java,
                    Boolean::class.javaPrimitiveType,
                    Date::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    InputTypeDTO::class.java,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Stores the constructor only after the lookup succeeds, so a failed lookup is
                // retried on the next call.
                this.constructorRef = localConstructor
            }

            // Arguments follow the constructor's parameter order exactly. Values for parameters
            // whose mask bit is set are placeholders that the constructor replaces with defaults.
            // The trailing null fills the marker slot, and mask0 tells the constructor which
            // defaults to apply.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                product ?: throw Util.missingProperty(
                    "product", "product", reader
                ),
                availableForOrder ?: throw Util.missingProperty(
                    "availableForOrder", "availableForOrder", reader
                ),
                availableDate,
                availableForShop ?: throw Util.missingProperty(
                    "availableForShop", "availableForShop", reader
                ),
                price ?: throw Util.missingProperty(
                    "price", "price", reader
                ),
                discountPrice ?: throw Util.missingProperty(
                    "discountPrice", "discountPrice", reader
                ),
                discount ?: throw Util.missingProperty(
                    "discount", "discount", reader
                ),
                totalPrice ?: throw Util.missingProperty(
                    "totalPrice", "totalPrice", reader
                ),
                totalDiscountPrice ?: throw Util.missingProperty(
                    "totalDiscountPrice", "totalDiscountPrice", reader
                ),
                totalDiscount ?: throw Util.missingProperty(
                    "totalDiscount", "totalDiscount", reader
                ),
                quantity ?: throw Util.missingProperty(
                    "quantity", "quantity", reader
                ),
                quantityExt ?: throw Util.missingProperty(
                    "quantityExt", "quantityExt", reader
                ),
                quantityPack,
                kglAdd,
                isSlicing!!,
                slicingCost,
                isSsg,
                isSubstituted,
                canSubstitute,
                inputType ?: throw Util.missingProperty(
                    "inputType", "inputType", reader
                ),
                quantityFormatted ?: throw Util.missingProperty(
                    "quantityFormatted", "quantityFormatted", reader
                ),
                units ?: throw Util.missingProperty(
                    "units", "units", reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null root value instead of writing JSON null. Callers that need null support wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BasketItemDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("product")
        basketProductDTOAdapter.toJson(writer, value_.product)
        writer.name("availableForOrder")
        booleanAdapter.toJson(writer, value_.availableForOrder)
        writer.name("availableDate")
        // For nullable fields, a null value is passed on to the delegate. Whether the key then
        // appears with a JSON null depends on the writer's serializeNulls setting.
        nullableDateAdapter.toJson(writer, value_.availableDate)
        writer.name("availableForShop")
        booleanAdapter.toJson(writer, value_.availableForShop)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("discountPrice")
        doubleAdapter.toJson(writer, value_.discountPrice)
        writer.name("discount")
        doubleAdapter.toJson(writer, value_.discount)
        writer.name("totalPrice")
        doubleAdapter.toJson(writer, value_.totalPrice)
        writer.name("totalDiscountPrice")
        doubleAdapter.toJson(writer, value_.totalDiscountPrice)
        writer.name("totalDiscount")
        doubleAdapter.toJson(writer, value_.totalDiscount)
        writer.name("quantity")
        doubleAdapter.toJson(writer, value_.quantity)
        writer.name("quantityExt")
        intAdapter.toJson(writer, value_.quantityExt)
        writer.name("quantityPack")
        nullableIntAdapter.toJson(writer, value_.quantityPack)
        writer.name("kglAdd")
        nullableStringAdapter.toJson(writer, value_.kglAdd)
        // The property isSlicing is written under the key "slicing", the same name the option
        // table reads it from, so a written object parses back to the same field.
        writer.name("slicing")
        booleanAdapter.toJson(writer, value_.isSlicing)
        writer.name("slicingCost")
        nullableDoubleAdapter.toJson(writer, value_.slicingCost)
        writer.name("isSsg")
        nullableBooleanAdapter.toJson(writer, value_.isSsg)
        writer.name("isSubstituted")
        nullableBooleanAdapter.toJson(writer, value_.isSubstituted)
        writer.name("canSubstitute")
        nullableBooleanAdapter.toJson(writer, value_.canSubstitute)
        writer.name("inputType")
        inputTypeDTOAdapter.toJson(writer, value_.inputType)
        writer.name("quantityFormatted")
        doubleAdapter.toJson(writer, value_.quantityFormatted)
        writer.name("units")
        stringAdapter.toJson(writer, value_.units)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the result: "GeneratedJsonAdapter(" has 21
     * characters, "BasketItemDTO" has 13 and the closing parenthesis 1.
     */
    override fun toString(): String {
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(")
            append("BasketItemDTO")
            append(')')
        }.toString()
    }
}
