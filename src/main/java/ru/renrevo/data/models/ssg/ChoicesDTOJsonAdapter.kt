/*
 * Converts JSON objects to and from ChoicesDTO with Moshi. fromJson walks the object's names and
 * matches each against options by index. It reads each value through the adapter for that
 * property's type and clears that property's bit in a mask. toJson writes the four fields back
 * under the same names. The final mask decides construction: if all four names were seen, the
 * primary constructor is called directly; otherwise a constructor found by reflection and cached
 * in constructorRef takes the mask, so missing properties keep their defaults.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The JSON class generated adapter for type [ChoicesDTO] into a JSON.
 */
internal class ChoicesDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ChoicesDTO>() {
    /**
     * Order matters here: selectName returns the position of the matched name, and the branches in
     * fromJson are keyed by those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "choice", "selected")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "choice")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "selected")

    /**
     * The constructor is looked up on first need and then reused; two threads arriving first may
     * both look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ChoicesDTO>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ChoicesDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ChoicesDTO {
        var title: String? = null
        var description: String? = null
        var choice: Int? = null
        var selected: Boolean? = null
        // All bits start set, and each property read clears its own bit, so a bit still set means
        // that name was absent from the JSON. If a name appears twice, it is read again and the
        // later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    choice = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    selected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the four low bits are ever cleared, so this value means every property appeared.
        // For example, reading only title and choice clears bits 0 and 2 of -1, which gives a
        // different value. Then description and selected take the reflective path and get their
        // defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            ChoicesDTO(
                title = title,
                description = description,
                choice = choice,
                selected = selected
            )
        } else {
            val localConstructor: Constructor<ChoicesDTO> = this.constructorRef ?:
            ChoicesDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the constructor's parameter list: four values, the mask, then
            // null for the marker slot.
            localConstructor.newInstance(
                title,
                description,
                choice,
                selected,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChoicesDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("choice")
        nullableIntAdapter.toJson(writer, value.choice)
        writer.name("selected")
        nullableBooleanAdapter.toJson(writer, value.selected)
        writer.endObject()
    }
}
