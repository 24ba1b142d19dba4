/*
 * Converts ScanDescDTO to and from a JSON object with the keys title and description, using String
 * and List adapters taken from the Moshi instance at construction. fromJson records in a bitmask
 * which keys arrived. With both keys present it calls the data class constructor directly;
 * otherwise a reflective constructor, looked up once and cached, applies the declared defaults.
 * toJson writes both keys in a fixed order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScanDescDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanDescDTO>() {
    /**
     * selectName returns the index in this table: 0 for title, 1 for description, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfStringsModelDTOAdapter: JsonAdapter<List<StringsModelDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StringsModelDTO::class.java),
            emptySet(),
            "description",
        )

    @Volatile
    private var constructorRef: Constructor<ScanDescDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScanDescDTO)"

    override fun fromJson(reader: JsonReader): ScanDescDTO {
        reader.beginObject()
        var title: String? = null
        var description: List<StringsModelDTO>? = null
        // Starts with every bit set. Bit 0 is cleared when title is read and bit 1 when
        // description is read, so a bit that stays set marks an absent key.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for description throws because the property is non-null, while a
                    // null title is accepted.
                    description =
                        listOfStringsModelDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "description",
                                "description",
                                reader,
                            )
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were read. For example, if only
        // title is present the mask ends at -2, so bit 1 stays set and description takes its
        // default empty list.
        if (mask == -4) {
            return ScanDescDTO(
                title = title,
                description = description as List<StringsModelDTO>,
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor
            val constructor =
                constructorRef
                    ?: ScanDescDTO::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        constructorRef = it
                    }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills the marker parameter.
            return constructor.newInstance(title, description, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ScanDescDTO?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        listOfStringsModelDTOAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
