/*
 * Reads and writes RateOptionsDTO as a JSON object with two required array keys, likeOptions and
 * dislikeOptions. One list adapter from Moshi serves both keys and delegates each element to the
 * RateFieldDTO adapter. fromJson skips unknown keys and rejects explicit nulls at once. After the
 * object ends, it rejects a key that never appeared. toJson writes likeOptions first, then
 * dislikeOptions.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RateOptionsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RateOptionsDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("likeOptions", "dislikeOptions")
    /**
     * Shared by both properties because they have the same element type; the "likeOptions"
     * argument only names the property in error messages.
     */
    private val listOfRateFieldDTOAdapter = moshi.adapter<List<RateFieldDTO>>(
        Types.newParameterizedType(MutableList::class.java, RateFieldDTO::class.java), emptySet(), "likeOptions"
    )

    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("RateOptionsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RateOptionsDTO {
        var likeOptions: List<RateFieldDTO>? = null
        var dislikeOptions: List<RateFieldDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An empty array is accepted and yields an empty list; only a JSON null throws
                // here, and a repeated key replaces the earlier list.
                0 -> likeOptions = listOfRateFieldDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "likeOptions", "likeOptions", reader
                    )

                1 -> dislikeOptions = listOfRateFieldDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "dislikeOptions", "dislikeOptions", reader
                    )
            }
        }
        reader.endObject()
        // Both lists are required, so {"likeOptions":[]} alone throws missingProperty for
        // dislikeOptions.
        return RateOptionsDTO(
            likeOptions = likeOptions ?: throw Util.missingProperty(
                "likeOptions", "likeOptions", reader
            ),
            dislikeOptions = dislikeOptions ?: throw Util.missingProperty(
                "dislikeOptions", "dislikeOptions", reader
            )
        )
    }

    /**
     * A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RateOptionsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("likeOptions")
        listOfRateFieldDTOAdapter.toJson(writer, value_.likeOptions)
        writer.name("dislikeOptions")
        listOfRateFieldDTOAdapter.toJson(writer, value_.dislikeOptions)
        writer.endObject()
    }
}
