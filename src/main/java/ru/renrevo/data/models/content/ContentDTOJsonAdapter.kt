/*
 * Converts ContentDTO to and from a JSON object with one "content" key. Reading scans every name,
 * keeps the last "content" value seen and skips other keys together with their values. Writing
 * always emits the key, even when its value is null.
 */
package ru.renrevo.data.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContentDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "content")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ContentDTO").append(')') }

  public override fun fromJson(reader: JsonReader): ContentDTO {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name not listed there.
      when (reader.selectName(options)) {
        0 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentDTO(
      content = content
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentDTO?) {
    if (value == null) {
      // Only a non-null DTO can be written here; callers must wrap the adapter with nullSafe() to
      // allow null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
