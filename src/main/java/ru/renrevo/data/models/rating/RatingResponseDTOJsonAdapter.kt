/*
 * Converts JSON objects to and from RatingResponseDTO with Moshi. fromJson walks the keys and
 * sends the "rating" value to a RatingContainerDTO adapter and the "pager" value to a PagingDTO
 * adapter. It skips any other key and builds the DTO only once both keys have been seen. toJson
 * writes the same two keys in a fixed order, with the paging property stored under "pager".
 */
package ru.renrevo.data.models.rating

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.paging.PagingDTO

class RatingResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RatingResponseDTO>() {

    private val options = JsonReader.Options.of("rating", "pager")

    private val ratingContainerDTOAdapter: JsonAdapter<RatingContainerDTO> =
        moshi.adapter(RatingContainerDTO::class.java, emptySet(), "rating")

    private val pagingDTOAdapter: JsonAdapter<PagingDTO> =
        moshi.adapter(PagingDTO::class.java, emptySet(), "paging")

    override fun fromJson(reader: JsonReader): RatingResponseDTO {
        reader.beginObject()
        var rating: RatingContainerDTO? = null
        var paging: PagingDTO? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 for "rating", 1 for "pager", and -1
            // for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null under a known key throws here and is not kept as a missing
                // value.
                0 -> rating = ratingContainerDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rating", "rating", reader
                )

                1 -> paging = pagingDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paging", "pager", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here. For example, {"rating":{...}} with no "pager"
        // throws missingProperty for paging.
        return RatingResponseDTO(
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            paging = paging ?: throw Util.missingProperty("paging", "pager", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RatingResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written as "rating" then "pager", so fromJson can read this output
        // back.
        writer.beginObject()
        writer.name("rating")
        ratingContainerDTOAdapter.toJson(writer, value_.rating)
        writer.name("pager")
        pagingDTOAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }

    /**
     * The capacity 39 is the exact length of "GeneratedJsonAdapter(RatingResponseDTO)": 21 + 17 +
     * 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RatingResponseDTO").append(')')
    }
}
