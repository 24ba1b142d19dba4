/*
 * Reads and writes BadgeResponseDTO as a JSON object with one required boolean, "success".
 * fromJson matches each name against options by index, decodes a match with booleanAdapter and
 * skips every other name. toJson writes that single field back.
 */
package ru.renrevo.data.models.badge


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BadgeResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BadgeResponseDTO>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BadgeResponseDTO").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * The two failures differ. A JSON null for "success" throws unexpectedNull at once, while an
   * object lacking the key throws missingProperty after endObject. So {"success":true,"x":1}
   * yields success = true, and {} throws.
   */
  public override fun fromJson(reader: JsonReader): BadgeResponseDTO {
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BadgeResponseDTO(
        success = success ?: throw Util.missingProperty("success", "success", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BadgeResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
