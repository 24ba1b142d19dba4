/*
 * Converts a JSON object with the integer keys totalCount, totalPages and currentPage to and from
 * PagingDTO. Reading matches each key against a prebuilt options table and fills one nullable
 * local per field. The object is built only after the whole JSON object is consumed, so key order
 * does not matter. All three fields are required: a JSON null or a missing key raises an error
 * instead of falling back to a default.
 */
package ru.renrevo.data.models.paging

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PagingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PagingDTO>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is totalCount, 1 is totalPages
   * and 2 is currentPage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalCount", "totalPages",
      "currentPage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "totalCount")

  /**
   * Capacity 31 is the exact result length: 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PagingDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PagingDTO {
    var totalCount: Int? = null
    var totalPages: Int? = null
    var currentPage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key simply overwrites the earlier value.
          totalCount = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("totalCount", "totalCount", reader)
        }
        1 -> {
          totalPages = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("totalPages", "totalPages", reader)
        }
        2 -> {
          currentPage = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("currentPage", "currentPage", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a missing key is reported only once the whole object
    // has been read.
    return PagingDTO(
        totalCount = totalCount ?: throw missingProperty("totalCount", "totalCount", reader),
        totalPages = totalPages ?: throw missingProperty("totalPages", "totalPages", reader),
        currentPage = currentPage ?: throw missingProperty("currentPage", "currentPage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PagingDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCount")
    intAdapter.toJson(writer, value_.totalCount)
    writer.name("totalPages")
    intAdapter.toJson(writer, value_.totalPages)
    writer.name("currentPage")
    intAdapter.toJson(writer, value_.currentPage)
    writer.endObject()
  }
}
