/*
 * Reads and writes SearchGridResponseDTO as a JSON object whose result and pager keys map to the
 * properties items and paging. Both nested values are handled by adapters obtained from Moshi, and
 * both are required.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.paging.PagingDTO

class SearchGridResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchGridResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "pager")

  private val searchResultGridDTOAdapter: JsonAdapter<SearchResultGridDTO> =
      moshi.adapter(SearchResultGridDTO::class.java, emptySet(), "items")

  private val pagingDTOAdapter: JsonAdapter<PagingDTO> = moshi.adapter(PagingDTO::class.java,
      emptySet(), "paging")

  /**
   * Capacity 43 is the 21-character prefix, 21 characters of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SearchGridResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchGridResponseDTO {
    var items: SearchResultGridDTO? = null
    var paging: PagingDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors name both sides, items and result, so the message shows the property and the JSON
        // key.
        0 -> items = searchResultGridDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
            "result", reader)

        1 -> paging = pagingDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
            "pager", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A pager-only object ends the loop with items still null and throws here, citing result.
    return SearchGridResponseDTO(
        items = items ?: throw Util.missingProperty("items", "result", reader),
        paging = paging ?: throw Util.missingProperty("paging", "pager", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchGridResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written as result then pager, whatever order the input used.
    writer.beginObject()
    writer.name("result")
    searchResultGridDTOAdapter.toJson(writer, value_.items)
    writer.name("pager")
    pagingDTOAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }
}
