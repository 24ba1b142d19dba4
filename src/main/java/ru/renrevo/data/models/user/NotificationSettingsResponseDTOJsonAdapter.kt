/*
 * Converts NotificationSettingsResponseDTO to and from JSON with Moshi. The Boolean and List
 * adapters are fetched once in the constructor and reused on every call. fromJson matches each
 * name against options and dispatches on the returned index, while toJson always writes both
 * fields in a fixed order.
 */
package ru.renrevo.data.models.user


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationSettingsResponseDTOJsonAdapter(
moshi: Moshi
) : JsonAdapter<NotificationSettingsResponseDTO>() {
/**
 * The order of names here fixes the indexes that selectName returns: 0 for success, 1 for sections
 * and -1 for any other name. The when branches in fromJson depend on this order.
 */
private val options: JsonReader.Options = JsonReader.Options.of("success", "sections")
private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "success")
private val nullableListOfNotificationSectionDTOAdapter:
        JsonAdapter<List<NotificationSectionDTO>?> =
        moshi.adapter<List<NotificationSectionDTO>?>(Types.newParameterizedType(List::class.java,
        NotificationSectionDTO::class.java), emptySet(), "sections")

override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("NotificationSettingsResponseDTO").append(')') }

/**
 * A missing or null "success" throws, while "sections" may be absent or null and is left null. If
 * a name repeats, the last value read wins.
 */
override fun fromJson(reader: JsonReader): NotificationSettingsResponseDTO {
        var success: Boolean? = null
        var sections: List<NotificationSectionDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
        when (reader.selectName(options)) {
        0 -> {
             success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                "success", reader)
        }
        1 -> {
             sections = nullableListOfNotificationSectionDTOAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
        }
        }
        reader.endObject()
        return NotificationSettingsResponseDTO(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            sections = sections
        )
        }

override fun toJson(writer: JsonWriter, value_: NotificationSettingsResponseDTO?) {
        // Null input is refused here, so callers that need null support must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("sections")
        nullableListOfNotificationSectionDTOAdapter.toJson(writer, value_.sections)
        writer.endObject()
        }
        }
