/*
 * Reads and writes NotificationDTO as a JSON object for Moshi. fromJson matches each key against a
 * fixed name table and passes the value to a typed adapter that Moshi supplies when this adapter
 * is built. Values are kept in nullable locals until endObject, then checked and passed to the
 * constructor. toJson writes all seven keys in one fixed order.
 */
package ru.renrevo.data.models.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [NotificationDTO].
 */
public class NotificationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationDTO>() {

    public override fun toString(): String = "GeneratedJsonAdapter(NotificationDTO)"

    /**
     * The index order here sets the branch numbers in fromJson: 0 is id and 6 is clickAction.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "body", "isAction", "isNew", "icon", "clickAction")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isAction")

    /**
     * Uses the same String type as stringAdapter but is typed nullable, so JSON null is accepted
     * for icon and clickAction.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    public override fun fromJson(reader: JsonReader): NotificationDTO {
        reader.beginObject()

        // A null local means the key has not been seen yet. If a key appears twice, the later
        // value replaces the earlier one.
        var id: Int? = null
        var title: String? = null
        var body: String? = null
        var isAction: Boolean? = null
        var isNew: Boolean? = null
        var icon: String? = null
        var clickAction: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key gives -1, and both its name and its value are skipped, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A required field that is present but null throws at once. For example, {"id":
                // null} fails here and never reaches missingProperty.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                2 -> body = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("body", "body", reader)
                3 -> isAction = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAction", "isAction", reader)
                4 -> isNew = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                // An explicit null and an absent key both leave icon null, with no error.
                5 -> icon = nullableStringAdapter.fromJson(reader)
                6 -> clickAction = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // A required key missing from the object throws missingProperty. For example, JSON with
        // every key except isNew fails on isNew.
        return NotificationDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            isAction = isAction
                ?: throw Util.missingProperty("isAction", "isAction", reader),
            isNew = isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
            icon = icon,
            clickAction = clickAction
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NotificationDTO?) {
        // A null DTO is refused. Callers who want to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("isAction")
        booleanAdapter.toJson(writer, value_.isAction)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("icon")
        // A null icon or clickAction goes to the nullable adapter, which writes null. Whether the
        // key is kept depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("clickAction")
        nullableStringAdapter.toJson(writer, value_.clickAction)

        writer.endObject()
    }
}
