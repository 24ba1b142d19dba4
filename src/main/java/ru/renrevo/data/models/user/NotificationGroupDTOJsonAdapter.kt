/*
 * Converts NotificationGroupDTO to and from JSON with Moshi. The constructor fetches one adapter
 * per field type. fromJson and toJson handle the enclosing object and key names themselves and
 * hand each field's value to those adapters. The options table fixes the indexes that selectName
 * returns, so it and the when branches must change together.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationGroupDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationGroupDTO>() {
  /**
   * The index order here is the order the when branches expect: 0 title, 1 icon_url, 2 info, 3
   * settings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon_url", "info",
      "settings")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableNotificationSettingsAlertDTOAdapter: JsonAdapter<NotificationSettingsAlertDTO?> =
      moshi.adapter(NotificationSettingsAlertDTO::class.java, emptySet(), "info")

  private val nullableListOfNotificationSettingDTOAdapter:
      JsonAdapter<List<NotificationSettingDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationSettingDTO::class.java),
      emptySet(), "settings")

  /**
   * Capacity 42 is exact: the 21-character prefix plus the 20-character class name plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("NotificationGroupDTO").append(')') }

  /**
   * A key missing from the input leaves its field null, and a repeated key overwrites the earlier
   * value. For example, {"title":"A","x":1} yields title A with the other three fields null.
   */
  override fun fromJson(reader: JsonReader): NotificationGroupDTO {
    var title: String? = null
    var iconUrl: String? = null
    var info: NotificationSettingsAlertDTO? = null
    var settings: List<NotificationSettingDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> iconUrl = nullableStringAdapter.fromJson(reader)
        2 -> info = nullableNotificationSettingsAlertDTOAdapter.fromJson(reader)
        3 -> settings = nullableListOfNotificationSettingDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, or the reader would still sit on it when the loop asks
          // for the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationGroupDTO(
        title = title,
        iconUrl = iconUrl,
        info = info,
        settings = settings
    )
  }

  /**
   * Writes all four keys every time; whether a null field shows up in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NotificationGroupDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("icon_url")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("info")
    nullableNotificationSettingsAlertDTOAdapter.toJson(writer, value_.info)
    writer.name("settings")
    nullableListOfNotificationSettingDTOAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
