/*
 * Converts SsgAssemblyPrefResponseDTO to and from a JSON object with "success" and
 * "ssgAssemblyPref" keys. fromJson parses each known key with a nullable delegate adapter, skips
 * any other key along with its value, and tracks which keys appeared in a bit mask. When both keys
 * appeared it calls the ordinary constructor. Otherwise it passes the mask to a cached
 * default-argument constructor, so missing fields take their declared defaults. toJson names both
 * keys in a fixed order.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SsgAssemblyPrefResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SsgAssemblyPrefResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "ssgAssemblyPref")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * The nested object is delegated to Moshi's adapter for SsgAssemblyPrefDTO; a JSON null yields
     * a null field.
     */
    private val nullableSsgAssemblyPrefDTOAdapter: JsonAdapter<SsgAssemblyPrefDTO?> = moshi.adapter(SsgAssemblyPrefDTO::class.java, emptySet(), "ssgAssemblyPref")

    @Volatile
    private var constructorRef: Constructor<SsgAssemblyPrefResponseDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SsgAssemblyPrefResponseDTO)"

    override fun fromJson(reader: JsonReader): SsgAssemblyPrefResponseDTO {
        reader.beginObject()
        var success: Boolean? = null
        var ssgAssemblyPref: SsgAssemblyPrefDTO? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a duplicate
            // key is parsed again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ssgAssemblyPref = nullableSsgAssemblyPrefDTOAdapter.fromJson(reader)
                    // Bit 1 belongs to ssgAssemblyPref, matching its place as the second
                    // constructor parameter.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were seen, even if their
        // values were null.
        if (mask0 == 0xfffffffc.toInt()) {
            return SsgAssemblyPrefResponseDTO(
                success = success,
                ssgAssemblyPref = ssgAssemblyPref
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<SsgAssemblyPrefResponseDTO> = this.constructorRef
            ?: SsgAssemblyPrefResponseDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                SsgAssemblyPrefDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"success":true} clears only bit 0, giving 0xfffffffe; bit 1 stays set, so
        // ssgAssemblyPref takes its default while success stays true.
        return localConstructor.newInstance(success, ssgAssemblyPref, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SsgAssemblyPrefResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("ssgAssemblyPref")
        nullableSsgAssemblyPrefDTOAdapter.toJson(writer, value_.ssgAssemblyPref)
        writer.endObject()
    }
}
