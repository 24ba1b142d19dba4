/*
 * Converts PreferenceDTO to and from a JSON object whose "id" and "name" keys are both required
 * and non-null. fromJson reads keys in any order and skips unknown ones. It throws unexpectedNull
 * when a key holds JSON null, and missingProperty after the object closes if a key never appeared.
 * toJson writes both fields through the same string adapter.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferenceDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    /**
     * A non-nullable String adapter; the null checks after each read turn a JSON null into an
     * error that names the property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PreferenceDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PreferenceDTO {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are consumed whole, nested values included, so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a missing key is reported even if every other
        // key was valid.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return PreferenceDTO(
                id = id,
                name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreferenceDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
