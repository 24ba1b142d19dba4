/*
 * Converts between JSON objects and LoginCreateResponseDTO using Moshi, with one required "data"
 * key whose value is handed to the adapter Moshi supplies for DataLoginCreateDTO. fromJson scans
 * the object's keys, keeps the last "data" value and fails if it is null or absent. toJson writes
 * that one key back.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginCreateResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LoginCreateResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataLoginCreateDTOAdapter: JsonAdapter<DataLoginCreateDTO> = moshi.adapter(
        DataLoginCreateDTO::class.java, emptySet(), "data"
    )

    override fun toString(): String = StringBuilder(44)
        .append("GeneratedJsonAdapter(").append("LoginCreateResponseDTO").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): LoginCreateResponseDTO {
        reader.beginObject()
        var data__: DataLoginCreateDTO? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> data__ =
                    dataLoginCreateDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
            }
        }
        reader.endObject()
        // A missing "data" key throws instead of building an object, because the constructor takes
        // a non-null value.
        return LoginCreateResponseDTO(
            data__ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginCreateResponseDTO?) {
        if (value_ == null) throw  NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("data")
        dataLoginCreateDTOAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
