/*
 * Maps NotificationSettingsAlertDTO to and from a JSON object whose keys in the payload are title,
 * description, btn_ok and btn_cancel. The text fields go through a nullable String adapter. Both
 * buttons share one adapter for NotificationSettingsAlertButtonDTO, so each button object is
 * parsed in full inside this object's read loop before the next key is read.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationSettingsAlertDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationSettingsAlertDTO>() {
  /**
   * Positions 0 to 3 here are the branch numbers in fromJson. btn_ok and btn_cancel must stay
   * spelled the same as in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "btn_ok",
      "btn_cancel")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableNotificationSettingsAlertButtonDTOAdapter:
      JsonAdapter<NotificationSettingsAlertButtonDTO?> = moshi.adapter(NotificationSettingsAlertButtonDTO::class.java, emptySet(), "btnOk")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NotificationSettingsAlertDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationSettingsAlertDTO {
    var title: String? = null
    var description: String? = null
    var btnOk: NotificationSettingsAlertButtonDTO? = null
    var btnCancel: NotificationSettingsAlertButtonDTO? = null
    // A button given as JSON null, or not given at all, leaves btnOk or btnCancel null, and any
    // key outside the four is skipped along with its value. For example,
    // {"title":"T","btn_ok":{"name":"OK"},"icon":"x"} yields title "T" and a button with name "OK"
    // and actionApp null. Description and btnCancel stay null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> btnOk = nullableNotificationSettingsAlertButtonDTOAdapter.fromJson(reader)
        3 -> btnCancel = nullableNotificationSettingsAlertButtonDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationSettingsAlertDTO(
        title = title,
        description = description,
        btnOk = btnOk,
        btnCancel = btnCancel
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationSettingsAlertDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("btn_ok")
    nullableNotificationSettingsAlertButtonDTOAdapter.toJson(writer, value_.btnOk)
    writer.name("btn_cancel")
    nullableNotificationSettingsAlertButtonDTOAdapter.toJson(writer, value_.btnCancel)
    writer.endObject()
  }
}
