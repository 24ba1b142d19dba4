/*
 * Reads and writes ParamValueField as a JSON object with the string fields title and value, using
 * one Moshi String adapter for both. Reading skips unknown keys and fails if either field is null
 * or absent. Writing emits both fields in a fixed order and rejects a null object unless the
 * adapter is wrapped in nullSafe.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParamValueFieldJsonAdapter(moshi: Moshi) : JsonAdapter<ParamValueField>() {
    /**
     * The order matters because selectName returns the index in this list, so in fromJson 0 means
     * title and 1 means value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    override fun fromJson(reader: JsonReader): ParamValueField {
        var title: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                else -> {
                    // skipName and then skipValue discard an unknown key and its value, so
                    // {"title":"a","extra":1,"value":"b"} still yields title a and value b.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ParamValueField(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParamValueField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ParamValueField")
            append(')')
        }
    }
}
