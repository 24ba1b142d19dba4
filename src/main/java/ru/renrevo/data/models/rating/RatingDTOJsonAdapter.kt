/*
 * Converts RatingDTO to and from a JSON object, reusing one Moshi double adapter for both totals
 * plus string and ProductDTO adapters. fromJson reads keys in any order, skips unknown ones, and
 * lets a repeated key overwrite the earlier value. Every field is required, so it fails at once on
 * an explicit null and on an absent key after the object closes. toJson always writes the four
 * fields in declaration order.
 */
package ru.renrevo.data.models.rating

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.product.ProductDTO

class RatingDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RatingDTO>() {
    /**
     * The indexes 0 to 3 returned by selectName follow this name order; -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summaryCount",
            "summaryPrice", "measure", "product")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "summaryCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "measure")

    private val productDTOAdapter: JsonAdapter<ProductDTO> = moshi.adapter(ProductDTO::class.java,
            emptySet(), "product")

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("RatingDTO").append(')') }

    override fun fromJson(reader: JsonReader): RatingDTO {
        // Nullable locals let a missing key be told apart after the loop.
        var summaryCount: Double? = null
        var summaryPrice: Double? = null
        var measure: String? = null
        var product: ProductDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for summaryCount stops parsing here with unexpectedNull, before
                // later keys are read.
                0 -> summaryCount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("summaryCount", "summaryCount", reader)
                1 -> summaryPrice = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("summaryPrice", "summaryPrice", reader)
                2 -> measure = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("measure", "measure", reader)
                3 -> product = productDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("product", "product", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested objects or arrays under the unknown key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object lacking measure passes the loop but throws missingProperty for
        // measure here.
        return RatingDTO(
                summaryCount = summaryCount ?: throw Util.missingProperty("summaryCount",
                        "summaryCount", reader),
                summaryPrice = summaryPrice ?: throw Util.missingProperty("summaryPrice",
                        "summaryPrice", reader),
                measure = measure ?: throw Util.missingProperty("measure", "measure", reader),
                product = product ?: throw Util.missingProperty("product", "product", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: RatingDTO?) {
        if (value_ == null) {
            // Null is rejected; callers needing nullable output wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summaryCount")
        doubleAdapter.toJson(writer, value_.summaryCount)
        writer.name("summaryPrice")
        doubleAdapter.toJson(writer, value_.summaryPrice)
        writer.name("measure")
        stringAdapter.toJson(writer, value_.measure)
        writer.name("product")
        productDTOAdapter.toJson(writer, value_.product)
        writer.endObject()
    }
}
