/*
 * Reads and writes PromotionGroupDTO as a JSON object with keys id, icon and name, handing each
 * value to an adapter obtained from Moshi. Reading gathers fields into nullable locals and skips
 * unknown keys. It builds the DTO only after the object ends, so a missing id or name fails at
 * that point. Writing emits all three keys, including a null icon.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PromotionGroupDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PromotionGroupDTO>() {
  /**
   * selectName returns indexes 0, 1 and 2 in this key order, and the when in fromJson depends on
   * that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "icon", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, kotlin.collections.emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, kotlin.collections.emptySet(), "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "name")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PromotionGroupDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PromotionGroupDTO {
    reader.beginObject()
    var id: Int? = null
    var icon: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for id or name fails here at once, while a missing key fails
            // only after endObject.
            id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)
        }
        1 -> icon = nullableStringAdapter.fromJson(reader)
        2 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "name", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // icon needs no check, so an absent icon key leaves it null.
    return PromotionGroupDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        icon = icon,
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromotionGroupDTO?) {
    // Null values have to be handled by a nullSafe wrapper around this adapter, because this
    // method rejects them.
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
