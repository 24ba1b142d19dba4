/*
 * Converts ChequeDetailsProductItemDTO to and from a JSON object with Moshi. fromJson walks the
 * object's keys, matches each one by index against the options list, hands each value to a
 * per-type adapter taken from the Moshi instance at construction, and builds the DTO only after
 * the object closes. toJson writes the ten keys in a fixed order through the same adapters. Every
 * field except action must be present and non-null, and unknown keys are ignored.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChequeDetailsProductItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeDetailsProductItemDTO>() {

    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "quantity", "quantityExt", "summary", "summaryPrice",
        "productPrice", "productDiscountPrice", "discount", "product", "action"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * One Double adapter is shared by all six Double fields: quantity, summary, summaryPrice,
     * productPrice, productDiscountPrice and discount.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java,
        emptySet(), "quantity")
    private val intAdapter = moshi.adapter<Int>(Int::class.java,
        emptySet(), "quantityExt")
    private val chequeDetailsProductDTOAdapter = moshi.adapter<ChequeDetailsProductDTO>(
        ChequeDetailsProductDTO::class.java,
        emptySet(),
        "product"
    )
    /**
     * Only action may be null, so it alone uses an adapter typed String? and has no null check
     * after reading.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "action")

    override fun toString(): String =
        buildString(49) { append("GeneratedJsonAdapter(").append("ChequeDetailsProductItemDTO").append(')') }

    /**
     * Every local starts as null so that an absent key can be told apart after the loop. A JSON
     * null for a required key throws unexpectedNull at once, while a key that never appears throws
     * missingProperty only after endObject; for example, {"id":"a"} reads fine and then fails on
     * quantity.
     */
    override fun fromJson(reader: JsonReader): ChequeDetailsProductItemDTO {
        var id: String? = null
        var quantity: Double? = null
        var quantityExt: Int? = null
        var summary: Double? = null
        var summaryPrice: Double? = null
        var productPrice: Double? = null
        var productDiscountPrice: Double? = null
        var discount: Double? = null
        var product: ChequeDetailsProductDTO? = null
        var action: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for any key not in options; both the name and its value
                    // must be skipped, or the next hasNext/selectName would start in the wrong
                    // place.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key appears twice, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> quantity = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantity", "quantity", reader)

                2 -> quantityExt = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quantityExt", "quantityExt", reader)

                3 -> summary = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("summary", "summary", reader)

                4 -> summaryPrice = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("summaryPrice", "summaryPrice", reader)

                5 -> productPrice = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productPrice", "productPrice", reader)

                6 -> productDiscountPrice = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productDiscountPrice", "productDiscountPrice", reader)

                7 -> discount = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("discount", "discount", reader)

                8 -> product = chequeDetailsProductDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("product", "product", reader)

                // An absent action and an explicit JSON null both leave action as null.
                9 -> action = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Arguments are positional and must follow the ChequeDetailsProductItemDTO constructor
        // order; when several required fields are absent, the first one in this order is the one
        // reported.
        return ChequeDetailsProductItemDTO(
            id ?: throw Util.missingProperty("id", "id", reader),
            quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            quantityExt ?: throw Util.missingProperty("quantityExt", "quantityExt", reader),
            summary ?: throw Util.missingProperty("summary", "summary", reader),
            summaryPrice ?: throw Util.missingProperty("summaryPrice", "summaryPrice", reader),
            productPrice ?: throw Util.missingProperty("productPrice", "productPrice", reader),
            productDiscountPrice
                ?: throw Util.missingProperty("productDiscountPrice", "productDiscountPrice", reader),
            discount ?: throw Util.missingProperty("discount", "discount", reader),
            product ?: throw Util.missingProperty("product", "product", reader),
            action
        )
    }

    override fun toJson(writer: JsonWriter, value: ChequeDetailsProductItemDTO?) {
        // A null value is rejected here rather than written as JSON null, so callers that may pass
        // null need the nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("quantity"); doubleAdapter.toJson(writer, value.quantity)
        writer.name("quantityExt"); intAdapter.toJson(writer, value.quantityExt)
        writer.name("summary"); doubleAdapter.toJson(writer, value.summary)
        writer.name("summaryPrice"); doubleAdapter.toJson(writer, value.summaryPrice)
        writer.name("productPrice"); doubleAdapter.toJson(writer, value.productPrice)
        writer.name("productDiscountPrice"); doubleAdapter.toJson(writer, value.productDiscountPrice)
        writer.name("discount"); doubleAdapter.toJson(writer, value.discount)
        writer.name("product"); chequeDetailsProductDTOAdapter.toJson(writer, value.product)
        // The action key is always written, even when the value is null, through the nullable
        // String adapter.
        writer.name("action"); nullableStringAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
