/*
 * Converts a notification channel JSON object to and from NotificationChannelDTO. fromJson fills
 * four locals from known keys and skips any other name together with its value. toJson writes the
 * four fields in the order id, type, name, selected.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotificationChannelDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationChannelDTO>() {
  /**
   * Option indexes 0 to 3 match the branches in fromJson, so reordering these names changes which
   * field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "selected")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "selected")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationChannelDTO").append(')') } 

  public override fun fromJson(reader: JsonReader): NotificationChannelDTO {
    var id: String? = null
    var type: String? = null
    var name: String? = null
    var selected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // id, type and name share one String adapter because they have the same type.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> selected = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The constructor has no default values, so no mask or reflection is needed. A missing key
    // stays null, and a repeated key keeps its last value.
    return NotificationChannelDTO(
      id = id,
      type = type,
      name = name,
      selected = selected
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationChannelDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    nullableBooleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
