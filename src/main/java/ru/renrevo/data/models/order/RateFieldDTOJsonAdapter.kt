/*
 * Reads and writes RateFieldDTO as a JSON object whose keys id, title and isChecked must all be
 * present and non-null. fromJson matches each key against a fixed options list and passes its
 * value to the int, string or boolean adapter. It skips unknown keys, and if a key repeats, the
 * last value wins. After the object closes it builds the DTO, throwing for any key that never
 * appeared. toJson writes the same three keys in the same order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RateFieldDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RateFieldDTO>() {

    /**
     * Indices 0, 1 and 2 here match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "isChecked")
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java, emptySet(), "id"
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(), "isChecked"
    )

    override fun toString() = buildString(34) {
        append("GeneratedJsonAdapter(").append("RateFieldDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RateFieldDTO {
        var id: Int? = null
        var title: String? = null
        var isChecked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here with unexpectedNull, while an absent key fails
                // only later, at construction, with missingProperty.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )

                2 -> isChecked = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isChecked", "isChecked", reader
                    )
            }
        }
        reader.endObject()
        // Checked only after the whole object is read, so {"id":1,"title":"a"} throws
        // missingProperty for isChecked.
        return RateFieldDTO(
            id = id ?: throw Util.missingProperty(
                "id", "id", reader
            ),
            title = title ?: throw Util.missingProperty(
                "title", "title", reader
            ),
            isChecked = isChecked ?: throw Util.missingProperty(
                "isChecked", "isChecked", reader
            )
        )
    }

    /**
     * Passing null throws rather than writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RateFieldDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("isChecked")
        booleanAdapter.toJson(writer, value_.isChecked)
        writer.endObject()
    }
}
