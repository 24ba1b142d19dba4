/*
 * Converts NotificationPeriodicityDTO to and from JSON with Moshi, in the same way as the group
 * adapter. Per-type adapters are fetched once in the constructor, and fromJson and toJson walk the
 * object themselves while delegating each value. The one string adapter serves both title and
 * description.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationPeriodicityDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationPeriodicityDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfNotificationPeriodicityItemDTOAdapter:
      JsonAdapter<List<NotificationPeriodicityItemDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NotificationPeriodicityItemDTO::class.java), emptySet(), "items")

  /**
   * Capacity 48 matches the 21-character prefix, the 26-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(").append("NotificationPeriodicityDTO").append(')') }

  /**
   * Absent keys stay null and unrecognized ones are skipped, so {"items":[]} gives an empty items
   * list with a null title and description.
   */
  override fun fromJson(reader: JsonReader): NotificationPeriodicityDTO {
    var title: String? = null
    var description: String? = null
    var items: List<NotificationPeriodicityItemDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> items = nullableListOfNotificationPeriodicityItemDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationPeriodicityDTO(
        title = title,
        description = description,
        items = items
    )
  }

  /**
   * Throws on a null value instead of writing JSON null, so callers that may pass null need the
   * adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotificationPeriodicityDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("items")
    nullableListOfNotificationPeriodicityItemDTOAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
