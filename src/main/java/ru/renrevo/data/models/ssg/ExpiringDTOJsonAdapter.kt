/*
 * Converts ExpiringDTO to and from a JSON object with id, name and select keys, using one Moshi
 * adapter per field type. fromJson reads keys in any order, skips unknown ones and tracks in a
 * mask which defaulted fields appeared, then calls either the primary constructor or a cached
 * defaults constructor.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExpiringDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpiringDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "select")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

    @Volatile
    private var constructorRef: Constructor<ExpiringDTO>? = null

    /**
     * Capacity 33 matches the output: a 21-character prefix, an 11-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ExpiringDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ExpiringDTO {
        var id: Int? = null
        var name: String? = null
        var isSelected: Boolean? = null
        // Only name (bit 1) and isSelected (bit 2) have defaults, so id never touches the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id fails here with unexpectedNull, while an absent id fails
                    // only after the loop with missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both name and select were present; for
        // example, only name present gives -3 and takes the other branch.
        if (mask0 == -7) {
            return ExpiringDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                isSelected = isSelected
            )
        } else {
            // The mask is passed so the constructor fills each field whose bit is still set with
            // its default of null.
            val localConstructor: Constructor<ExpiringDTO> =
                this.constructorRef ?:
            ExpiringDTO::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                isSelected,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpiringDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // Every key is always emitted; whether null values are actually written depends on the
        // writer's serializeNulls setting.
        writer.name("select")
        nullableBooleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }
}
