/*
 * Reads and writes OptionPdaDTO as a JSON object with the optional string keys "code" and "name".
 * fromJson stores each known value and clears that key's bit in mask0, and skips unknown keys.
 * When both keys were seen it calls the normal constructor. Otherwise it reflectively calls the
 * defaults-aware constructor, cached in constructorRef, so that absent properties get their
 * declared defaults. toJson writes code and then name.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class OptionPdaDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OptionPdaDTO>() {
    /**
     * Volatile so that a constructor looked up on one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OptionPdaDTO>? = null
    /**
     * The index order here must match the when branches in fromJson: 0 is "code" and 1 is "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "code")
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("OptionPdaDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): OptionPdaDTO {
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        // A cleared bit marks a property read from JSON; the others keep their default values
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 0 and 1 gives binary ...11111100, which is -4, so both
        // keys were present.
        if (mask0 == -4) {
            return OptionPdaDTO(
                    code = code,
                    name = name
            )
        }
        val localConstructor: Constructor<OptionPdaDTO> = this.constructorRef
                ?: OptionPdaDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: if only "code" was sent, mask0 is -1 and not 1, which is -2. Bit 1 stays set,
        // telling the constructor to use name's default; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(code, name, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: OptionPdaDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
