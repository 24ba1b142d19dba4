/*
 * Reads and writes TTTypeDataDTO with optional "icon" and "title" keys, using one nullable String
 * adapter for both. fromJson records which keys it has seen in a bit mask. If both keys appear, it
 * calls the constructor directly. Otherwise it calls the Kotlin default-argument constructor
 * through reflection, so absent fields take their declared defaults. That constructor is looked up
 * on first need and cached in constructorRef.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TTTypeDataDTO].
 */
class TTTypeDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TTTypeDataDTO>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, the lookup is only repeated.
     */
    @Volatile
    private var constructorRef: Constructor<TTTypeDataDTO>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("icon", "title")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TTTypeDataDTO)"
    }

    override fun fromJson(reader: JsonReader): TTTypeDataDTO? {
        var string: String? = null
        var string1: String? = null
        // All bits start set; bit 0 is cleared when "icon" is read and bit 1 when "title" is read,
        // even if the value read is null.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    string = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    string1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                else -> continue@loop
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, which means both keys were present and no defaults
        // are needed.
        return if (mask0 == -4) {
            TTTypeDataDTO(
                icon = string,
                title = string1
            )
        } else {
            // Example: with only "icon" present, mask0 is -2; bit 1 is still set, which tells the
            // synthetic constructor to use the default for title.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TTTypeDataDTO> = this.constructorRef
                ?: TTTypeDataDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The synthetic constructor takes the parameters, then the mask, then a marker
            // argument that is passed as null.
            localConstructor.newInstance(
                string,
                string1,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TTTypeDataDTO?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
