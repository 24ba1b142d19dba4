/*
 * Converts ListDescriptionStringModelDTO to and from a JSON object with the keys "title" and
 * "description", using a nested adapter for each value. fromJson reads the keys in any order and
 * skips unknown ones. It records in a bit mask whether "description" appeared, then builds the
 * object with the plain constructor or, if that key was absent, with the reflective
 * default-argument constructor cached in constructorRef. toJson always writes both keys.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListDescriptionStringModelDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListDescriptionStringModelDTO>() {
    /**
     * Each key's position here is what selectName returns: "title" is 0 and "description" is 1,
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "description",
        )

    /**
     * Filled on the first read whose JSON lacks "description". Two threads may both look it up,
     * and whichever result is stored works.
     */
    @Volatile
    private var constructorRef: Constructor<ListDescriptionStringModelDTO>? = null

    /**
     * Capacity 51 is exactly 21 + 29 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("ListDescriptionStringModelDTO")
        append(')') }

    override fun fromJson(reader: JsonReader): ListDescriptionStringModelDTO {
        var title: String? = null
        var description: List<String>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Reading title leaves mask0 unchanged, so only whether description was
                    // present decides which constructor runs.
                    title = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    description = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // For example, if description was read, -1 and not 2 gives 0xfffffffd and the plain
        // constructor runs. If it was not read, mask0 stays -1 and is passed on, so the
        // constructor supplies its own value for description.
        if (mask0 == 0xfffffffd.toInt()) {
            return ListDescriptionStringModelDTO(
                title = title,
                description = description,
            )
        } else {
            val localConstructor: Constructor<ListDescriptionStringModelDTO> =
            this.constructorRef ?:
            ListDescriptionStringModelDTO::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(title, description, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ListDescriptionStringModelDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableListOfStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
