/*
 * Converts BasketItemOrderDetailsDTO to and from JSON objects with Moshi, handing each field's
 * value to a per-type adapter obtained from the Moshi instance at construction. fromJson gathers
 * fields into local variables and requires six non-null properties to be present and not null. It
 * then builds the object through the primary constructor when every defaulted property was
 * supplied, and otherwise through Kotlin's synthetic defaults constructor, found by reflection and
 * cached in constructorRef. toJson writes all nineteen keys in the same order as the read options.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.product.InputTypeDTO

/**
 * JSON adapter for BasketItemOrderDetailsDTO.
 * Maps the "discountPrice" key to priceDiscount and the "slicing" key to isSlicing.
 */
class BasketItemOrderDetailsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketItemOrderDetailsDTO>() {

    /**
     * Name order fixes the index selectName returns, and each index is also that parameter's bit
     * position in _mask, so reordering keys breaks both the when branches and the mask constants.
     */
    private val options = JsonReader.Options.of(
        "price",
        "discountPrice",
        "totalPrice",
        "totalDiscountPrice",
        "quantityFormatted",
        "actionGroup",
        "completion",
        "confirmed",
        "quantityOrdered",
        "quantityFact",
        "quantityOffice",
        "inputType",
        "slicing",
        "slicingCost",
        "insertedAction",
        "totalDiscount",
        "product",
        "isSsg",
        "isSubstituted",
    )

    /**
     * One adapter per Java type, shared by every property of that type; the last argument names
     * only the first property using it, so nullableDoubleAdapter also serves totalPrice,
     * slicingCost and the three quantity fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "price")
    /**
     * Used for non-null Double properties; fromJson turns a null result into unexpectedNull for
     * priceDiscount, totalDiscountPrice, quantityFormatted and totalDiscount.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "priceDiscount")
    private val nullableActionGroupDTOAdapter: JsonAdapter<ActionGroupDTO?> = moshi.adapter(ActionGroupDTO::class.java, emptySet(), "actionGroup")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "completion")
    private val inputTypeDTOAdapter: JsonAdapter<InputTypeDTO> = moshi.adapter(InputTypeDTO::class.java, emptySet(), "inputType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSlicing")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "insertedAction")
    private val productOrderDetailsDTOAdapter: JsonAdapter<ProductOrderDetailsDTO> = moshi.adapter(ProductOrderDetailsDTO::class.java, emptySet(), "product")

    @Volatile
    private var constructorRef: Constructor<BasketItemOrderDetailsDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BasketItemOrderDetailsDTO)"

    override fun fromJson(reader: JsonReader): BasketItemOrderDetailsDTO {
        // A cleared bit marks a parameter with a default value that was read from JSON
        var _mask = -1
        // A null local after the loop means the key was absent or held JSON null; for required
        // properties that distinction is settled by unexpectedNull during the loop.
        var price: Double? = null
        var priceDiscount: Double? = null
        var totalPrice: Double? = null
        var totalDiscountPrice: Double? = null
        var quantityFormatted: Double? = null
        var actionGroup: ActionGroupDTO? = null
        var completion: Boolean? = null
        var confirmed: Boolean? = null
        var quantityOrdered: Double? = null
        var quantityFact: Double? = null
        var quantityOffice: Double? = null
        var inputType: InputTypeDTO? = null
        // Placeholder, since a primitive needs some value for the reflective call; if "slicing" is
        // absent its mask bit stays set and the declared default replaces false.
        var isSlicing = false
        var slicingCost: Double? = null
        var insertedAction: String? = null
        var totalDiscount: Double? = null
        var product: ProductOrderDetailsDTO? = null
        var isSsg: Boolean? = null
        var isSubstituted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys are not rejected; a later occurrence simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 marks a name not in options; skipping both the name and its value keeps
                    // the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    price = nullableDoubleAdapter.fromJson(reader)
                    // Bit 0 matches price, the first parameter; clearing it makes the defaults
                    // constructor keep the read value even when that value is JSON null.
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    // JSON null fails here, naming both the Kotlin property and the JSON key; an
                    // absent key is caught later as missingProperty. No mask bit is touched
                    // because this parameter has no default.
                    priceDiscount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceDiscount", "discountPrice", reader)
                }
                2 -> {
                    totalPrice = nullableDoubleAdapter.fromJson(reader)
                    _mask = _mask and 0x4.inv()
                }
                3 -> {
                    totalDiscountPrice = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalDiscountPrice", "totalDiscountPrice", reader)
                }
                4 -> {
                    quantityFormatted = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantityFormatted", "quantityFormatted", reader)
                }
                5 -> {
                    actionGroup = nullableActionGroupDTOAdapter.fromJson(reader)
                    _mask = _mask and 0x20.inv()
                }
                // These nullable properties carry no default, so an absent key just leaves null in
                // the constructor call and needs no mask bit.
                6 -> completion = nullableBooleanAdapter.fromJson(reader)
                7 -> confirmed = nullableBooleanAdapter.fromJson(reader)
                8 -> quantityOrdered = nullableDoubleAdapter.fromJson(reader)
                9 -> quantityFact = nullableDoubleAdapter.fromJson(reader)
                10 -> quantityOffice = nullableDoubleAdapter.fromJson(reader)
                11 -> {
                    inputType = inputTypeDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inputType", "inputType", reader)
                }
                12 -> {
                    // isSlicing comes from the "slicing" key and is non-null, yet defaulted, so it
                    // both rejects JSON null and clears bit 0x1000 (parameter index 12).
                    isSlicing = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSlicing", "slicing", reader)
                    _mask = _mask and 0x1000.inv()
                }
                13 -> {
                    slicingCost = nullableDoubleAdapter.fromJson(reader)
                    _mask = _mask and 0x2000.inv()
                }
                14 -> {
                    insertedAction = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0x4000.inv()
                }
                15 -> {
                    totalDiscount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalDiscount", "totalDiscount", reader)
                }
                16 -> {
                    product = productOrderDetailsDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("product", "product", reader)
                }
                17 -> {
                    isSsg = nullableBooleanAdapter.fromJson(reader)
                    // 0x0002_0000 is bit 17 and 0x0004_0000 bit 18, the positions of isSsg and
                    // isSubstituted.
                    _mask = _mask and 0x0002_0000.inv()
                }
                18 -> {
                    isSubstituted = nullableBooleanAdapter.fromJson(reader)
                    _mask = _mask and 0x0004_0000.inv()
                }
            }
        }
        reader.endObject()

        // -421926 is -1 with bits 0, 2, 5, 12, 13, 14, 17 and 18 cleared (0x67025 = 421925),
        // meaning every defaulted property appeared in the JSON, so no default has to be applied.
        // For example, a payload lacking only "slicing" leaves bit 12 set, gives -417830 and takes
        // the reflective path.
        if (_mask == -421926) {
            return BasketItemOrderDetailsDTO(
                price = price,
                priceDiscount = priceDiscount
                    ?: throw Util.missingProperty("priceDiscount", "discountPrice", reader),
                totalPrice = totalPrice,
                totalDiscountPrice = totalDiscountPrice
                    ?: throw Util.missingProperty("totalDiscountPrice", "totalDiscountPrice", reader),
                quantityFormatted = quantityFormatted
                    ?: throw Util.missingProperty("quantityFormatted", "quantityFormatted", reader),
                actionGroup = actionGroup,
                completion = completion,
                confirmed = confirmed,
                quantityOrdered = quantityOrdered,
                quantityFact = quantityFact,
                quantityOffice = quantityOffice,
                inputType = inputType
                    ?: throw Util.missingProperty("inputType", "inputType", reader),
                isSlicing = isSlicing,
                slicingCost = slicingCost,
                insertedAction = insertedAction,
                totalDiscount = totalDiscount
                    ?: throw Util.missingProperty("totalDiscount", "totalDiscount", reader),
                product = product ?: throw Util.missingProperty("product", "product", reader),
                isSsg = isSsg,
                isSubstituted = isSubstituted,
            )
        }

        // The parameter list is the nineteen properties followed by the int mask and the
        // DefaultConstructorMarker that Kotlin appends to a defaults constructor; primitive versus
        // boxed classes must match the compiled signature or getDeclaredConstructor throws
        // NoSuchMethodException.
        var constructor = this.constructorRef
        if (constructor == null) {
            constructor = BasketItemOrderDetailsDTO::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                Double::class.java,
                Double::class.javaObjectType,
                Double::class.java,
                Double::class.java,
                ActionGroupDTO::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                InputTypeDTO::class.java,
                Boolean::class.javaPrimitiveType,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.java,
                ProductOrderDetailsDTO::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        }

        // Required properties are checked again because this path runs whenever any defaulted key
        // is missing, whatever the required keys hold; priceVar carries priceDiscount into the
        // second slot.
        val priceVar = priceDiscount ?: throw Util.missingProperty("priceDiscount", "discountPrice", reader)
        val totalDiscountPriceVar = totalDiscountPrice
            ?: throw Util.missingProperty("totalDiscountPrice", "totalDiscountPrice", reader)
        val quantityFormattedVar = quantityFormatted
            ?: throw Util.missingProperty("quantityFormatted", "quantityFormatted", reader)
        val inputTypeVar = inputType ?: throw Util.missingProperty("inputType", "inputType", reader)
        val totalDiscountVar = totalDiscount ?: throw Util.missingProperty("totalDiscount", "totalDiscount", reader)
        val productVar = product ?: throw Util.missingProperty("product", "product", reader)

        // Each set mask bit makes the defaults constructor use that parameter's declared default
        // instead of the value passed, and the trailing null fills the marker slot.
        return constructor.newInstance(
            price,
            priceVar,
            totalPrice,
            totalDiscountPriceVar,
            quantityFormattedVar,
            actionGroup,
            completion,
            confirmed,
            quantityOrdered,
            quantityFact,
            quantityOffice,
            inputTypeVar,
            isSlicing,
            slicingCost,
            insertedAction,
            totalDiscountVar,
            productVar,
            isSsg,
            isSubstituted,
            _mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketItemOrderDetailsDTO?) {
        // Only non-null instances are written; callers needing null support wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Properties are written under their JSON names, so priceDiscount goes out as
        // "discountPrice" and isSlicing as "slicing", matching what fromJson reads back.
        writer.beginObject()
        writer.name("price")
        // Null values pass through the nullable adapters; whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("discountPrice")
        doubleAdapter.toJson(writer, value_.priceDiscount)
        writer.name("totalPrice")
        nullableDoubleAdapter.toJson(writer, value_.totalPrice)
        writer.name("totalDiscountPrice")
        doubleAdapter.toJson(writer, value_.totalDiscountPrice)
        writer.name("quantityFormatted")
        doubleAdapter.toJson(writer, value_.quantityFormatted)
        writer.name("actionGroup")
        nullableActionGroupDTOAdapter.toJson(writer, value_.actionGroup)
        writer.name("completion")
        nullableBooleanAdapter.toJson(writer, value_.completion)
        writer.name("confirmed")
        nullableBooleanAdapter.toJson(writer, value_.confirmed)
        writer.name("quantityOrdered")
        nullableDoubleAdapter.toJson(writer, value_.quantityOrdered)
        writer.name("quantityFact")
        nullableDoubleAdapter.toJson(writer, value_.quantityFact)
        writer.name("quantityOffice")
        nullableDoubleAdapter.toJson(writer, value_.quantityOffice)
        writer.name("inputType")
        inputTypeDTOAdapter.toJson(writer, value_.inputType)
        writer.name("slicing")
        booleanAdapter.toJson(writer, value_.isSlicing)
        writer.name("slicingCost")
        nullableDoubleAdapter.toJson(writer, value_.slicingCost)
        writer.name("insertedAction")
        nullableStringAdapter.toJson(writer, value_.insertedAction)
        writer.name("totalDiscount")
        doubleAdapter.toJson(writer, value_.totalDiscount)
        writer.name("product")
        productOrderDetailsDTOAdapter.toJson(writer, value_.product)
        writer.name("isSsg")
        nullableBooleanAdapter.toJson(writer, value_.isSsg)
        writer.name("isSubstituted")
        nullableBooleanAdapter.toJson(writer, value_.isSubstituted)
        writer.endObject()
    }
}
