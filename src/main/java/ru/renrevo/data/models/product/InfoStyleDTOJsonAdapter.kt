/*
 * Moshi JsonAdapter for InfoStyleDTO, covering the keys titleStyle and descriptionStyle. fromJson
 * matches names through options, decodes each value with a shared TitleStyleDTO adapter, and skips
 * unknown keys. toJson always emits both names in a fixed order.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InfoStyleDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InfoStyleDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "titleStyle",
    "descriptionStyle",
  )

  /**
   * Both keys use this same adapter, because both fields are TitleStyleDTO.
   */
  private val nullableTitleStyleDTOAdapter: JsonAdapter<TitleStyleDTO?> = moshi.adapter(TitleStyleDTO::class.java, setOf(),
      "titleStyle")

  /**
   * The capacity 34 is the length of "GeneratedJsonAdapter(InfoStyleDTO)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("InfoStyleDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): InfoStyleDTO {
    var titleStyle: TitleStyleDTO? = null
    var descriptionStyle: TitleStyleDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> titleStyle = nullableTitleStyleDTOAdapter.fromJson(reader)
        1 -> descriptionStyle = nullableTitleStyleDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value are skipped together, so the next hasNext call sees the
          // following key.
          reader.skipValue()
        }
      }
    }

    // A key that is missing from the JSON leaves its style null.
    reader.endObject()
    return InfoStyleDTO(
        titleStyle = titleStyle,
        descriptionStyle = descriptionStyle,
    )
  }

  override fun toJson(writer: JsonWriter, value: InfoStyleDTO?) {
    // Only a null InfoStyleDTO is rejected. Null nested styles go to the delegate.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("titleStyle")
    nullableTitleStyleDTOAdapter.toJson(writer, value.titleStyle)
    writer.name("descriptionStyle")
    nullableTitleStyleDTOAdapter.toJson(writer, value.descriptionStyle)
    writer.endObject()
  }
}
