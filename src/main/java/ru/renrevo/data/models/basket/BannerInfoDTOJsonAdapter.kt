/*
 * Reads and writes BannerInfoDTO as a JSON object with a required string "description" and a
 * nullable integer "progressPercent". fromJson matches names against options by index, decodes
 * each through its own adapter and skips unknown names. toJson always writes both keys, writing a
 * null progressPercent as a JSON null.
 */
package ru.renrevo.data.models.basket


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BannerInfoDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BannerInfoDTO>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BannerInfoDTO").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("description", "progressPercent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "progressPercent")

  public override fun fromJson(reader: JsonReader): BannerInfoDTO {
    var description: String? = null
    var progressPercent: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        // A missing key and a JSON null both leave progressPercent null, and neither is an error.
        1 -> progressPercent = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // description can fail in two ways: a JSON null throws unexpectedNull while reading, and a
    // missing key throws missingProperty here. So {"progressPercent":40} throws, while
    // {"description":"x"} gives progressPercent null.
    return BannerInfoDTO(
        description = description ?: throw Util.missingProperty("description", "description", reader),
        progressPercent = progressPercent
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BannerInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("progressPercent")
    nullableIntAdapter.toJson(writer, value_.progressPercent)
    writer.endObject()
  }
}
