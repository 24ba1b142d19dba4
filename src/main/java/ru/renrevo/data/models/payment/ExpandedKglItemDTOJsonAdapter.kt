/*
 * Converts JSON objects to ExpandedKglItemDTO and back with Moshi. fromJson reads the three keys
 * in any order and uses a one-bit mask to note whether "info" appeared. It then builds the object
 * directly or through Kotlin's default-argument constructor. Either way a missing or null kgl_add
 * fails decoding.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpandedKglItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpandedKglItemDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info", "kgl_add",
        "kgl_rem")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "info")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "kglAdd")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "kglRem")

    @Volatile
    private var constructorRef: Constructor<ExpandedKglItemDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExpandedKglItemDTO").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExpandedKglItemDTO {
        reader.beginObject()
        var info: String? = null
        var kglAdd: Int? = null
        var kglRem: Int? = null
        // A cleared low bit marks that "info" was present in the JSON
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    // Assigning the value outright instead of clearing a bit works only because
                    // info is the sole parameter with a default.
                    mask = 0xfffffffe.toInt()
                }
                // A null from the Int adapter is turned into an error naming both the property and
                // its JSON key.
                1 -> kglAdd = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kglAdd", "kgl_add", reader)
                // kglRem has no default, so it takes no mask bit and stays null when the key is
                // absent.
                2 -> kglRem = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"kgl_add":3} leaves mask at -1 and goes to the reflective branch, where
        // info's default is used.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters have non-default values, no need to call the constructor with default parameter values
            if (kglAdd == null) {
                throw Util.missingProperty("kglAdd", "kgl_add", reader)
            }
            ExpandedKglItemDTO(
                info = info,
                kglAdd = kglAdd,
                kglRem = kglRem            )
        } else {
            // The lookup runs before the kglAdd check, so the constructor is cached even when that
            // check then throws.
            val localConstructor: Constructor<ExpandedKglItemDTO> = this.constructorRef ?:
            ExpandedKglItemDTO::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            if (kglAdd == null) {
                throw Util.missingProperty("kglAdd", "kgl_add", reader)
            }
            localConstructor.newInstance(info, kglAdd, kglRem, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpandedKglItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.info)
        writer.name("kgl_add")
        intAdapter.toJson(writer, value_.kglAdd)
        writer.name("kgl_rem")
        nullableIntAdapter.toJson(writer, value_.kglRem)
        writer.endObject()
    }
}
