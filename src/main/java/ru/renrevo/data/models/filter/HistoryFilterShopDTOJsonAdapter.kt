/*
 * Maps HistoryFilterShopDTO to and from a JSON object with the keys number, region and address.
 * fromJson fills one nullable local per key and skips unknown keys. After endObject it builds the
 * DTO with the primary constructor, since no field has a default. toJson writes the three keys in
 * a fixed order.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryFilterShopDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryFilterShopDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number", "region", "address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "region")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("HistoryFilterShopDTO").append(')') }

  override fun fromJson(reader: JsonReader): HistoryFilterShopDTO {
    var number: String? = null
    // Null here means the key was not seen; an explicit JSON null is rejected inside the loop
    // instead, so the two cases throw different errors.
    var region: Int? = null
    var address: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        1 -> region = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
            reader)
        2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key was missing from the object, so missingProperty is
    // thrown, naming both the property and the JSON key.
    return HistoryFilterShopDTO(
        number = number ?: throw Util.missingProperty("number", "number", reader),
        region = region ?: throw Util.missingProperty("region", "region", reader),
        address = address ?: throw Util.missingProperty("address", "address", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: HistoryFilterShopDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("region")
    intAdapter.toJson(writer, value_.region)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
