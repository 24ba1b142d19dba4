/*
 * Converts ProtectedCodeResponseDTO to and from JSON with a required boolean "success" and an
 * optional string "code". fromJson rejects a JSON null or an absent "success", while "code" may be
 * null or absent. Only bit 1 of mask0 is ever cleared, because success has no default. When "code"
 * was absent, the cached defaults-aware constructor is called so that code takes its declared
 * default. toJson writes success and then code.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ProtectedCodeResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProtectedCodeResponseDTO>() {
    @Volatile
    private var constructorRef: Constructor<ProtectedCodeResponseDTO>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("success", "code")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "success")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "code")
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ProtectedCodeResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ProtectedCodeResponseDTO {
        reader.beginObject()
        var success: Boolean? = null
        var code: String? = null
        // A cleared bit marks an optional property read from JSON; the others keep their default values
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A JSON null for success is an error, not a missing value, because the
                    // property is a non-null Boolean.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }

                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // Bit 1 matches code's parameter position; bit 0, for success, is left set
                    // because success has no default.
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is ...11111101, which is -3, meaning "code" was present, so the
        // plain constructor can be used.
        if (mask0 == -3) {
            if (success == null) {
                throw Util.missingProperty("success", "success", reader)
            }
            return ProtectedCodeResponseDTO(
                    success = success,
                    code = code
            )
        }
        // Reached only when "code" was absent, so mask0 is still -1 and every defaultable
        // parameter falls back to its default.
        val localConstructor: Constructor<ProtectedCodeResponseDTO> = this.constructorRef
                ?: ProtectedCodeResponseDTO::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Checked again on this path; an absent "success" fails here whichever constructor was
        // selected.
        if (success == null) {
            throw Util.missingProperty("success", "success", reader)
        }
        return localConstructor.newInstance(success, code, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProtectedCodeResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
