/*
 * Maps ListDescriptionModelDTO to and from JSON using the keys "title" and "description". The
 * title goes through a nullable String adapter, and the description through a
 * List<StringsModelDTO> adapter built from a parameterized type. fromJson tracks the keys it has
 * seen in mask, then picks either the direct constructor or the cached synthetic defaults
 * constructor.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ListDescriptionModelDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListDescriptionModelDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "title"
        )

    /**
     * Types.newParameterizedType builds List<StringsModelDTO> at runtime, so Moshi resolves an
     * adapter for the element type, which List::class.java alone could not express.
     */
    private val listOfStringsModelDTOAdapter: JsonAdapter<List<StringsModelDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StringsModelDTO::class.java
            ),
            emptySet(), "description"
        )

    @Volatile
    private var constructorRef: Constructor<ListDescriptionModelDTO>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ListDescriptionModelDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ListDescriptionModelDTO {
        reader.beginObject()
        var title: String? = null
        var description: List<StringsModelDTO>? = null
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for "description" raises a JsonDataException naming
                    // the path, because the property is non-null. Omitting the key is allowed and
                    // yields the empty default.
                    description = listOfStringsModelDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "description",
                            "description", reader
                        )
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. The cast below
        // never meets null here, since bit 1 is cleared only after a non-null list was assigned.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ListDescriptionModelDTO(
                title = title,
                description = description as List<StringsModelDTO>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ListDescriptionModelDTO> = this.constructorRef ?: ListDescriptionModelDTO::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For input {"title":"x"}, mask is 0xfffffffd. Bit 1 is still set, so description,
            // passed as null, is replaced by emptyList().
            return localConstructor.newInstance(title, description, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ListDescriptionModelDTO?) {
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
