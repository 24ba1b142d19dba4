/*
 * Converts PromotionDetailsResponseDTO to and from JSON. The promotion sits under the key "offer"
 * and is handed to the PromotionDetailsDTO adapter that Moshi supplies. Unknown keys are skipped.
 * The offer must be present and non-null; otherwise Moshi's missingProperty or unexpectedNull
 * error is thrown.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionDetailsResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromotionDetailsResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offer")

    private val promotionDetailsDTOAdapter: JsonAdapter<PromotionDetailsDTO> =
        moshi.adapter(PromotionDetailsDTO::class.java, emptySet(), "promotion")

    /**
     * 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PromotionDetailsResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionDetailsResponseDTO {
        var promotion: PromotionDetailsDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The property is named promotion in Kotlin but offer in JSON, so errors report
                // both names.
                0 -> promotion = promotionDetailsDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("promotion", "offer", reader)
            }
        }
        reader.endObject()
        return PromotionDetailsResponseDTO(
            promotion = promotion ?: throw Util.missingProperty("promotion", "offer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PromotionDetailsResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer")
        promotionDetailsDTOAdapter.toJson(writer, value.promotion)
        writer.endObject()
    }
}
