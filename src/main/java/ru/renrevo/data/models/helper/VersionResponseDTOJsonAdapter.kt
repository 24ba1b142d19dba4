/*
 * Converts between a JSON object with the single key "update" and VersionResponseDTO. fromJson
 * matches keys against the options table and records in a bitmask whether "update" was seen. It
 * then calls either the primary constructor or a default-arguments constructor found by reflection
 * and cached in constructorRef. toJson writes the "update" key for every non-null value, even when
 * the Boolean itself is null.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see ru.renrevo.data.models.helper.VersionResponseDTO
 */
class VersionResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VersionResponseDTO>() {

    /**
     * Position 0 in this table is the index that selectName returns for "update", matching the 0
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update")
    /**
     * The Boolean object type is used so that a JSON null decodes to a null field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "update"
    )

    /**
     * Volatile makes a constructor looked up on one thread visible to others; two threads racing
     * on first use only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VersionResponseDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VersionResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): VersionResponseDTO {
        var update: Boolean? = null
        // Bit 0 is cleared once "update" has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so unknown keys and their values
            // are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    update = nullableBooleanAdapter.fromJson(reader)
                    // Example: -1 has all bits set, and ANDing with 0xfffffffe leaves bit 0
                    // cleared. A repeated "update" key overwrites the value and leaves the mask
                    // unchanged.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // This matches only when "update" appeared in the object, including as an explicit null.
        if (mask0 == 0xfffffffe.toInt()) {
            return VersionResponseDTO(update = update)
        } else {
            // Missing fields: use the synthetic constructor so the declared defaults apply.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                val parameterTypes: Array<Class<*>?> = arrayOf(
                    Boolean::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructorRef = VersionResponseDTO::class.java.getDeclaredConstructor(
                    *parameterTypes
                )
                constructorRef = localConstructorRef
            }
            // Bit 0 still set in mask0 makes the constructor use the declared default for update,
            // and the trailing null fills the marker parameter.
            return localConstructorRef.newInstance(
                update,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VersionResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update")
        nullableBooleanAdapter.toJson(writer, value_.update)
        writer.endObject()
    }
}
