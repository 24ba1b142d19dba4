/*
 * Reads and writes ShopFilterDTO as a JSON object with a string "group" and a "filters" array,
 * whose elements go through the adapter Moshi supplies for List<FilterDTO>. Both fields are
 * required. fromJson collects them in nullable locals while scanning names and throws if either is
 * absent. toJson always writes both.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShopFilterDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopFilterDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group", "filters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "group")

  private val listOfFilterDTOAdapter: JsonAdapter<List<FilterDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterDTO::class.java), emptySet(),
      "filters")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ShopFilterDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ShopFilterDTO {
    var group: String? = null
    var filters: List<FilterDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for "group" fails here, while a missing key fails only after the
          // loop.
          group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group", reader)
        }
        1 -> {
          filters = listOfFilterDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters",
              "filters", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so unknown
          // fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read wins, because each match overwrites the local.
    return ShopFilterDTO(
      group = group ?: throw Util.missingProperty("group", "group", reader),
      filters = filters ?: throw Util.missingProperty("filters", "filters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ShopFilterDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("filters")
    listOfFilterDTOAdapter.toJson(writer, value_.filters)
    writer.endObject()
  }
}
