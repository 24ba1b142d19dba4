/*
 * Reads and writes NotificationsResponseDTO for Moshi. The list, and each element in it, is
 * handled by an adapter that Moshi resolves for List<NotificationDTO>. Only the notifications key
 * is used; every other key is skipped.
 */
package ru.renrevo.data.models.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [NotificationsResponseDTO].
 */
public class NotificationsResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsResponseDTO>() {

    public override fun toString(): String = "GeneratedJsonAdapter(NotificationsResponseDTO)"

    private val options: JsonReader.Options = JsonReader.Options.of("notifications")

    /**
     * Built from a parameterized type so the element type is kept despite erasure. It is resolved
     * once, when this adapter is constructed.
     */
    private val listOfNotificationDTOAdapter: JsonAdapter<List<NotificationDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NotificationDTO::class.java
            ), emptySet(), "notifications"
        )

    public override fun fromJson(reader: JsonReader): NotificationsResponseDTO {
        reader.beginObject()

        var notifications: List<NotificationDTO>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null array throws unexpectedNull. An empty array is accepted and gives an
                // empty list.
                0 -> notifications = listOfNotificationDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "notifications", "notifications", reader
                    )
            }
        }

        reader.endObject()

        // A response without the notifications key fails here instead of defaulting to an empty
        // list.
        return NotificationsResponseDTO(
            notifications = notifications ?: throw Util.missingProperty(
                "notifications",
                "notifications",
                reader
            )
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NotificationsResponseDTO?) {
        // A null root value is refused; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        listOfNotificationDTOAdapter.toJson(writer, value_.notifications)
        writer.endObject()
    }
}
