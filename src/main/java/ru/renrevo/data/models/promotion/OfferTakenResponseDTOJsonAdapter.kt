/*
 * Reads and writes OfferTakenResponseDTO as a JSON object with a single required key, info, which
 * holds a PromotionTakenInfoDTO stored in the infoAction property. fromJson scans the object,
 * keeps the last info value it sees and skips all other keys. Because there is no default to fill,
 * it builds the object directly, with no mask.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class OfferTakenResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfferTakenResponseDTO>() {

    private val options = JsonReader.Options.of(
        "info",
    )

    private val promotionTakenInfoDTOAdapter = moshi.adapter<PromotionTakenInfoDTO>(
        PromotionTakenInfoDTO::class.java,
        emptySet(),
        "infoAction" // Field Name
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"OfferTakenResponseDTO"})"

    override fun fromJson(reader: JsonReader): OfferTakenResponseDTO {
        reader.beginObject()
        var infoAction: PromotionTakenInfoDTO? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for info throws here; a missing info key throws only after
                    // the whole object has been read.
                    infoAction = promotionTakenInfoDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("infoAction", "info", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return OfferTakenResponseDTO(
            infoAction = infoAction
                ?: throw Util.missingProperty("infoAction", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferTakenResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Writes the property back under its JSON name, info, not infoAction.
        writer.name("info")
        promotionTakenInfoDTOAdapter.toJson(writer, value_.infoAction)
        writer.endObject()
    }
}
