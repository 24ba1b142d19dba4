/*
 * Reads and writes RepeatOrderResponseDTO as a JSON object with "success" and "basket" members.
 * Both member adapters come from the Moshi instance once, at construction. fromJson takes the
 * members in any order, lets a repeated name overwrite the earlier value, and skips unknown names.
 * Both members must end up present and non-null, or it throws. toJson writes the two members in a
 * fixed order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.basket.BasketDTO

/**
 * ADAPTER FOR [RepeatOrderResponseDTO]
 */
class RepeatOrderResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RepeatOrderResponseDTO>() {
    /**
     * selectName returns 0 for "success" and 1 for "basket", matching the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "basket")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val basketDTOAdapter: JsonAdapter<BasketDTO> =
        moshi.adapter(BasketDTO::class.java, emptySet(), "basket")

    override fun toString(): String {
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("RepeatOrderResponseDTO")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RepeatOrderResponseDTO {
        // These nullable locals record which members were seen; a null after the loop means that
        // member never appeared.
        var success: Boolean? = null
        var basket: BasketDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                }

                1 -> {
                    basket =
                        basketDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("basket", "basket", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"success":true} with no "basket" reaches this call and throws
        // missingProperty for "basket".
        return RepeatOrderResponseDTO(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            basket = basket ?: throw Util.missingProperty("basket", "basket", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RepeatOrderResponseDTO?) {
        // Callers with nullable values must wrap this adapter with nullSafe; this adapter itself
        // throws on null instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("basket")
        basketDTOAdapter.toJson(writer, value_.basket)
        writer.endObject()
    }
}
