/*
 * Moshi adapter for SSGTextDTO that maps the JSON keys "ssgDescription" and "ssgTitle" onto the
 * two nullable properties. fromJson records the keys it finds in a bit mask. When both keys appear
 * it uses the plain constructor, and otherwise a cached reflective defaults constructor. toJson
 * writes both keys in fixed order.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

import kotlin.collections.emptySet

class SSGTextDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SSGTextDTO>() {
    @Volatile
    private var constructorRef: Constructor<SSGTextDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("ssgDescription", "ssgTitle")

    /**
     * A single nullable String adapter serves both properties because they share a type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ssgDescription")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SSGTextDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SSGTextDTO {
        var ssgDescription: String? = null
        var ssgTitle: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    ssgDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ssgTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName();reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 from -1 yields -4, meaning both keys were present; with only
        // "ssgTitle" present the mask is -3 and the constructor path is taken.
        if (mask == -4) {
            return SSGTextDTO(
                ssgDescription = ssgDescription,
                ssgTitle = ssgTitle,
            )
        }
        // Missing properties fall back to their defaults via the synthetic defaults constructor
        val localConstructor = this.constructorRef
            ?: SSGTextDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask marks which arguments were missing, so the constructor substitutes their
        // defaults in place of the unread nulls.
        return localConstructor.newInstance(ssgDescription, ssgTitle, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SSGTextDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when a value is null; the null is passed to the
        // string adapter as is.
        writer.beginObject()
        writer.name("ssgDescription")
        nullableStringAdapter.toJson(writer, value_.ssgDescription)
        writer.name("ssgTitle")
        nullableStringAdapter.toJson(writer, value_.ssgTitle)
        writer.endObject()
    }
}
