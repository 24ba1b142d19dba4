/*
 * Reads and writes an object whose only key, queries, holds a list of query DTOs. The key is
 * required and its value must not be null. Because the property has no default, there is no mask
 * or reflected constructor; a bad value fails with an exception during fromJson.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CatalogSearchHistoryDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogSearchHistoryDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("queries")

    private val listOfSearchQueryDTOAdapter: JsonAdapter<List<SearchQueryDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SearchQueryDTO::class.java),
            emptySet(),
            "queries"
        )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CatalogSearchHistoryDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogSearchHistoryDTO {
        var queries: List<SearchQueryDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for queries fails here with an unexpected-null error,
                // before the loop ends.
                0 -> queries = listOfSearchQueryDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queries", "queries", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If the key never appeared, queries is still null and a missing-property error is thrown.
        return CatalogSearchHistoryDTO(queries = queries ?: throw Util.missingProperty("queries", "queries", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSearchHistoryDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queries")
        listOfSearchQueryDTOAdapter.toJson(writer, value_.queries)
        writer.endObject()
    }
}
