/*
 * Converts NotificationPeriodicityItemDTO to and from a JSON object with the keys id, name and
 * selected through Moshi. Reading puts each known key into a local variable, skips unknown keys
 * and builds the DTO once the object closes. Writing emits the three keys in a fixed order. Both
 * directions pass field values to nullable String and Boolean adapters fetched from the Moshi
 * instance at construction.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationPeriodicityItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationPeriodicityItemDTO>() {
    /**
     * selectName returns an index into this list, so 0 is id, 1 is name and 2 is selected.
     * Reordering it means changing the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

    /**
     * One adapter serves both id and name, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null reads as null rather than as a
     * primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "selected")

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("NotificationPeriodicityItemDTO").append(')') }

    override fun fromJson(reader: JsonReader): NotificationPeriodicityItemDTO {
        var id: String? = null
        var name: String? = null
        var selected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key missing from the JSON leaves its variable null, and a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> selected = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options. Skipping both the name and its value
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationPeriodicityItemDTO(id, name, selected)
    }

    override fun toJson(writer: JsonWriter, value: NotificationPeriodicityItemDTO?) {
        if (value == null) {
            // Only a top-level null is rejected here. Null fields inside a present object still go
            // through the nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("selected")
        nullableBooleanAdapter.toJson(writer, value.selected)
        writer.endObject()
    }
}
