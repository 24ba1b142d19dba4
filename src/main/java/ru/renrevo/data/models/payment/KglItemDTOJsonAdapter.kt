/*
 * Reads and writes KglItemDTO as a JSON object with the keys kglAdd and kglRem. fromJson requires
 * kglAdd, accepts a missing or null kglRem and ignores other keys. toJson writes both keys every
 * time.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class KglItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KglItemDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kglAdd", "kglRem")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "kglAdd")

    /**
     * Requests the boxed Integer type so that kglRem can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "kglRem")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("KglItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): KglItemDTO {
        // Nullable locals let fromJson tell a missing kglAdd from one that was read; if a key
        // repeats, the last value wins.
        var kglAdd: Int? = null
        var kglRem: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> kglAdd = intAdapter.fromJson(reader) ?: throw unexpectedNull("kglAdd",
                    "kglAdd", reader)

                1 -> kglRem = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent kglAdd throws missingProperty; an absent or null kglRem gives null, e.g.
        // {"kglAdd":2} builds kglAdd 2 and kglRem null.
        return KglItemDTO(
            kglAdd = kglAdd ?: throw missingProperty("kglAdd", "kglAdd", reader),
            kglRem = kglRem
        )
    }

    override fun toJson(writer: JsonWriter, value_: KglItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kglAdd")
        intAdapter.toJson(writer, value_.kglAdd)
        writer.name("kglRem")
        nullableIntAdapter.toJson(writer, value_.kglRem)
        writer.endObject()
    }
}
