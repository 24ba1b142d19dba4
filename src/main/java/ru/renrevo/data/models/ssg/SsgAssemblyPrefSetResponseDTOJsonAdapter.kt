/*
 * Converts SsgAssemblyPrefSetResponseDTO to and from a JSON object whose only recognised key is
 * "success". fromJson parses "success" through a nullable Boolean adapter, skips every other key,
 * and records in a mask whether "success" appeared. A present key leads to the plain constructor.
 * An absent key leads to a default-argument constructor, which is found by reflection once per
 * adapter instance and cached.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SsgAssemblyPrefSetResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SsgAssemblyPrefSetResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    /**
     * The boxed Boolean type lets a JSON null be read as null instead of failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<SsgAssemblyPrefSetResponseDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SsgAssemblyPrefSetResponseDTO)"

    override fun fromJson(reader: JsonReader): SsgAssemblyPrefSetResponseDTO {
        reader.beginObject()
        var success: Boolean? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0; a JSON null counts as present too.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"success":false} leaves 0xfffffffe and returns success=false directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return SsgAssemblyPrefSetResponseDTO(
                success = success,
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<SsgAssemblyPrefSetResponseDTO> = this.constructorRef
            ?: SsgAssemblyPrefSetResponseDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For {} or {"other":1} the mask stays -1, which tells the constructor to use the default
        // for success.
        return localConstructor.newInstance(success, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SsgAssemblyPrefSetResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        // The key is always named; a null success is written or dropped depending on the writer's
        // serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
