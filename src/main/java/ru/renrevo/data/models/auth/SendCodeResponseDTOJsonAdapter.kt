/*
 * Reads and writes SendCodeResponseDTO as a JSON object with one required string key, "phone",
 * using Moshi's String adapter for the value. Keys are matched through the prebuilt options and
 * any other key is skipped. A null or missing phone raises an error rather than producing an
 * object.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendCodeResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SendCodeResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(").append("SendCodeResponseDTO")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): SendCodeResponseDTO {
        reader.beginObject()
        var phone: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                // A JSON null here throws at once, and a repeated "phone" key overwrites the
                // earlier value.
                0 -> phone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phone", "phone", reader)
            }
        }
        reader.endObject()
        return SendCodeResponseDTO(phone = phone ?: throw Util.missingProperty("phone", "phone", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SendCodeResponseDTO?) {
        // Writing a null DTO is refused, so callers must use the nullSafe wrapper for nullable
        // values.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
