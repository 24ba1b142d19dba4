/*
 * Reads and writes NotificationSettingsAlertButtonDTO as a JSON object with the keys name and
 * actionApp. One nullable String adapter, taken from Moshi at construction, handles both values.
 * fromJson collects the two values, skips any other key and builds the DTO once the object closes.
 * toJson emits both keys in the same order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationSettingsAlertButtonDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsAlertButtonDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "actionApp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("NotificationSettingsAlertButtonDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationSettingsAlertButtonDTO {
    var name: String? = null
    var actionApp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for name, 1 for actionApp and -1 for anything else. An absent key or an
      // explicit JSON null leaves the value null.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> actionApp = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationSettingsAlertButtonDTO(
        name = name,
        actionApp = actionApp
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationSettingsAlertButtonDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("actionApp")
    nullableStringAdapter.toJson(writer, value_.actionApp)
    writer.endObject()
  }
}
