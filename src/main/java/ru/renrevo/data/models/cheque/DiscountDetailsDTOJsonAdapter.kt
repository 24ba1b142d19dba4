/*
 * Converts DiscountDetailsDTO to and from a JSON object with the keys "title" and "value". Reading
 * stores each key in a nullable local as it arrives and skips unknown keys. The object is built
 * only after the closing brace, so both keys are required and neither may be JSON null. Writing
 * always emits both keys in a fixed order.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiscountDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountDetailsDTO>() {
    /**
     * Option indexes follow this order: 0 is "title" and 1 is "value". selectName returns -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "value")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DiscountDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DiscountDetailsDTO {
        var title: String? = null
        // Null here means the key has not been read yet. A repeated key simply overwrites the
        // earlier value.
        var value: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                1 -> {
                    value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object, as in {"title":"Promo"}, leaves its local null. The call
        // then fails here with Moshi's missing-property error.
        return DiscountDetailsDTO(
                title ?: throw Util.missingProperty("title", "title", reader),
                value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscountDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

}
