/*
 * Converts NotificationSettingDTO to and from a JSON object with Moshi. Each field goes through a
 * nested adapter that is looked up once from the Moshi instance when this adapter is built.
 * fromJson matches each incoming key by its index in options, keeps the values in local variables
 * and builds the DTO only after the closing brace. toJson writes the same seven keys in a fixed
 * order. Both alert fields use one adapter for NotificationSettingsAlertDTO, which reads its
 * buttons through the NotificationSettingsAlertButtonDTO adapter.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationSettingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingDTO>() {
  /**
   * Each name's position in this list is the number matched in fromJson's when. Reordering or
   * inserting a name means renumbering those branches. The strings must also match the names
   * written in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected", "channels",
      "periodicity", "setting_deselect_alert", "channel_deselect_alert")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "selected")

  private val nullableListOfNotificationChannelDTOAdapter:
      JsonAdapter<List<NotificationChannelDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      NotificationChannelDTO::class.java), emptySet(), "channels")

  private val nullableNotificationPeriodicityDTOAdapter: JsonAdapter<NotificationPeriodicityDTO?> =
      moshi.adapter(NotificationPeriodicityDTO::class.java, emptySet(), "periodicity")

  /**
   * One instance serves both setting_deselect_alert and channel_deselect_alert because the two
   * fields have the same type.
   */
  private val nullableNotificationSettingsAlertDTOAdapter:
      JsonAdapter<NotificationSettingsAlertDTO?> = moshi.adapter(NotificationSettingsAlertDTO::class.java,
      emptySet(), "settingDeselectAlert")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NotificationSettingDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationSettingDTO {
    var id: String? = null
    var name: String? = null
    var selected: Boolean? = null
    var channels: List<NotificationChannelDTO>? = null
    var periodicity: NotificationPeriodicityDTO? = null
    var settingDeselectAlert: NotificationSettingsAlertDTO? = null
    var channelDeselectAlert: NotificationSettingsAlertDTO? = null
    // Throws if the next token is not an object. A key missing from the input leaves its variable
    // null, and a repeated key keeps its last value. For example, {"id":"a","x":1,"selected":true}
    // gives id "a", selected true and every other field null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> selected = nullableBooleanAdapter.fromJson(reader)
        3 -> channels = nullableListOfNotificationChannelDTOAdapter.fromJson(reader)
        4 -> periodicity = nullableNotificationPeriodicityDTOAdapter.fromJson(reader)
        5 -> settingDeselectAlert = nullableNotificationSettingsAlertDTOAdapter.fromJson(reader)
        6 -> channelDeselectAlert = nullableNotificationSettingsAlertDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value after the skipped name, nested objects and arrays
          // included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationSettingDTO(
        id = id,
        name = name,
        selected = selected,
        channels = channels,
        periodicity = periodicity,
        settingDeselectAlert = settingDeselectAlert,
        channelDeselectAlert = channelDeselectAlert
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationSettingDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its field is null. Whether a null field shows up as JSON null
    // or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    nullableBooleanAdapter.toJson(writer, value_.selected)
    writer.name("channels")
    nullableListOfNotificationChannelDTOAdapter.toJson(writer, value_.channels)
    writer.name("periodicity")
    nullableNotificationPeriodicityDTOAdapter.toJson(writer, value_.periodicity)
    writer.name("setting_deselect_alert")
    nullableNotificationSettingsAlertDTOAdapter.toJson(writer, value_.settingDeselectAlert)
    writer.name("channel_deselect_alert")
    nullableNotificationSettingsAlertDTOAdapter.toJson(writer, value_.channelDeselectAlert)
    writer.endObject()
  }
}
