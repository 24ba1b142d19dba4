/*
 * Reads and writes SearchResponseDTO against Moshi's streaming API and hands each nested object to
 * an adapter fetched once from the Moshi instance at construction. fromJson walks the object's
 * keys and keeps each value in a local nullable. It builds the DTO only after endObject, so the
 * order of keys in the JSON does not matter. toJson always writes "result" and then "pager".
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.renrevo.data.models.paging.PagingDTO

class SearchResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResponseDTO>() {
    /**
     * The positions in this table are what selectName returns, 0 for "result" and 1 for "pager",
     * so reordering it would break the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "pager")

    private val searchResultDTOAdapter: JsonAdapter<SearchResultDTO> =
        moshi.adapter(SearchResultDTO::class.java, emptySet(), "items")

    private val pagingDTOAdapter: JsonAdapter<PagingDTO> =
        moshi.adapter(PagingDTO::class.java, emptySet(), "paging")

    override fun fromJson(reader: JsonReader): SearchResponseDTO {
        var itemsVal: SearchResultDTO? = null
        var pagingVal: PagingDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws unexpectedNull with both the Kotlin property
                // name and the JSON key, since neither field is nullable.
                0 -> itemsVal = searchResultDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("items", "result", reader)

                1 -> pagingVal = pagingDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("paging", "pager", reader)

                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields from the
                    // server are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked only after the loop, so a key that never appeared throws
        // missingProperty instead of getting a default.
        val v1 = itemsVal ?: throw missingProperty("items", "result", reader)
        val v2 = pagingVal ?: throw missingProperty("paging", "pager", reader)

        return SearchResponseDTO(
            items = v1,
            paging = v2
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResponseDTO?) {
        // A null top-level value is rejected, and callers that need null output must wrap the
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("result")
        searchResultDTOAdapter.toJson(writer, value_.items)
        writer.name("pager")
        pagingDTOAdapter.toJson(writer, value_.paging)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResponseDTO)"
}
