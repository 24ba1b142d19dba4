/*
 * Reads and writes NotificationSectionDTO as a JSON object with the keys title and groups through
 * Moshi. fromJson fills local variables for the keys it recognises, ignores any others and builds
 * the DTO after the closing brace. toJson writes both keys in order. The groups value goes through
 * a List<NotificationGroupDTO> adapter resolved from Moshi, so each element is converted by
 * whatever adapter Moshi supplies for NotificationGroupDTO.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NotificationSectionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationSectionDTO>() {
    /**
     * selectName returns the index into this list: 0 for title and 1 for groups.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "groups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * newParameterizedType keeps the element type, which a bare List class would lose, so Moshi
     * can choose the element adapter.
     */
    private val nullableListOfNotificationGroupDTOAdapter: JsonAdapter<List<NotificationGroupDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        NotificationGroupDTO::class.java), emptySet(), "groups")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("NotificationSectionDTO").append(')') }

    override fun fromJson(reader: JsonReader): NotificationSectionDTO {
        var title: String? = null
        var groups: List<NotificationGroupDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Missing keys leave their fields null, and a later duplicate key replaces the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> groups = nullableListOfNotificationGroupDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested arrays and
                    // objects included, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are nullable, so an empty object {} gives NotificationSectionDTO(null,
        // null).
        return NotificationSectionDTO(title, groups)
    }

    override fun toJson(writer: JsonWriter, value: NotificationSectionDTO?) {
        if (value == null) {
            // A top-level null is rejected. Callers that need null output must use the nullSafe
            // wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("groups")
        nullableListOfNotificationGroupDTOAdapter.toJson(writer, value.groups)
        writer.endObject()
    }
}
