/*
 * Reads and writes ContentResponseDTO as a JSON object whose "result" value is handed to the
 * ContentDTO adapter obtained from Moshi. Unknown keys are skipped on reading, and an absent
 * "result" leaves the field null. Writing always emits "result", as JSON null when it is empty.
 */
package ru.renrevo.data.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ContentResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Taken from the shared Moshi instance, so the nested object is parsed by whichever adapter
   * Moshi supplies for ContentDTO.
   */
  private val nullableContentDTOAdapter: JsonAdapter<ContentDTO?> =
      moshi.adapter(ContentDTO::class.java, emptySet(), "result")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ContentResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): ContentResponseDTO {
    var result: ContentDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result = nullableContentDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentResponseDTO(
      result = result
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentResponseDTO?) {
    // Null top-level values are refused here; wrap with nullSafe() to allow them.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    nullableContentDTOAdapter.toJson(writer, value.result)
    writer.endObject()
  }
}
