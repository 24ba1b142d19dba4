/*
 * Reads and writes QrCodeKeyDTO as a JSON object whose day and key are both required. fromJson
 * skips unknown names, keeps values in nullable locals until the object ends, and then checks that
 * both were seen.
 */
package ru.renrevo.data.models.qrkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrCodeKeyDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QrCodeKeyDTO>() {
  /**
   * Index 0 is day and index 1 is key, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day", "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "day")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * A capacity of 34 is the exact length: 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("QrCodeKeyDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): QrCodeKeyDTO {
    var day: Int? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for day or key throws here, while an absent key throws only after the
        // loop.
        0 -> day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
      }
    }
    reader.endObject()
    // A duplicated day or key keeps the last value read.
    return QrCodeKeyDTO(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: QrCodeKeyDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    intAdapter.toJson(writer, value_.day)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
