/*
 * Reads and writes the JSON form of BlockDTO with Moshi, using property adapters fetched from the
 * Moshi instance once, at construction. fromJson matches each key by its position in options,
 * keeps each value in a local variable, and records in a bit mask which of the defaulted lists
 * were read. If both lists were read, it calls the primary constructor. Otherwise it finds the
 * Kotlin defaults constructor by reflection, caches it in constructorRef and passes it the mask,
 * so absent lists become empty. toJson writes the same seven keys in a fixed order.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.productdetails.FieldDTO
import java.lang.reflect.Constructor

class BlockDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BlockDTO>() {
    /**
     * The order matters: selectName returns the index of the matched name in this list, and
     * fromJson's branches 0 to 6 depend on exactly this order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "showTitle",
            "description",
            "icon",
            "displayType",
            "children",
            "fields",
        )

    /**
     * The third argument names the property for Moshi's error messages; this non-null adapter is
     * used only for title, while description and icon share the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "title",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType, emptySet(),
            "showTitle",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "description",
        )

    private val displayTypeDTOAdapter: JsonAdapter<DisplayTypeDTO> =
        moshi.adapter(
            DisplayTypeDTO::class.java,
            emptySet(),
            "displayType",
        )

    /**
     * Asking for List<BlockDTO> makes each child parse through a BlockDTO adapter again, so blocks
     * nest as deep as the JSON does.
     */
    private val listOfBlockDTOAdapter: JsonAdapter<List<BlockDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BlockDTO::class.java),
            emptySet(),
            "children",
        )

    private val listOfFieldDTOAdapter: JsonAdapter<List<FieldDTO>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FieldDTO::class.java),
            emptySet(),
            "fields",
        )

    @Volatile
    private var constructorRef: Constructor<BlockDTO>? = null

    override fun fromJson(reader: JsonReader): BlockDTO {
        // All bits start set, meaning every defaulted parameter takes its default; bit 5 (0x20,
        // children) and bit 6 (0x40, fields) match those parameter positions and are cleared when
        // their keys are read.
        var fieldsMask = -1

        var title: String? = null
        var showTitle: Boolean? = null
        var description: String? = null
        var icon: String? = null
        var displayType: DisplayTypeDTO? = null
        var children: List<BlockDTO>? = null
        var fields: List<FieldDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given an explicit null fails here through unexpectedNull, while a key that
                // never appears is reported after the loop through missingProperty.
                0 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )

                1 ->
                    showTitle =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "showTitle",
                                "showTitle",
                                reader,
                            )

                // description and icon accept null, so an explicit null and a missing key both
                // leave them null.
                2 ->
                    description =
                        nullableStringAdapter.fromJson(reader)
                3 ->
                    icon =
                        nullableStringAdapter.fromJson(reader)
                4 ->
                    displayType =
                        displayTypeDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "displayType",
                                "displayType",
                                reader,
                            )

                5 -> {
                    children =
                        listOfBlockDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "children",
                                "children",
                                reader,
                            )
                    // The bit is cleared only after a non-null list is assigned, so a cleared bit
                    // guarantees the matching local is non-null.
                    fieldsMask = fieldsMask and 0xffffffdf.toInt()
                }
                6 -> {
                    fields =
                        listOfFieldDTOAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "fields",
                                "fields",
                                reader,
                            )
                    fieldsMask = fieldsMask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored, so extra
                    // fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is -1 with bits 5 and 6 cleared, meaning both lists were read. With only
        // children present the mask stays 0xffffffdf, so the else branch runs and fields becomes
        // emptyList().
        if (fieldsMask ==
            0xffffff9f.toInt()
        ) {
            // Both lists are known to be non-null here, so the casts cannot fail; required
            // properties still throw missingProperty if their key never appeared.
            return BlockDTO(
                title =
                    title
                        ?: throw Util.missingProperty(
                            "title",
                            "title",
                            reader,
                        ),
                showTitle =
                    showTitle
                        ?: throw Util.missingProperty(
                            "showTitle",
                            "showTitle",
                            reader,
                        ),
                description = description,
                icon = icon,
                displayType =
                    displayType
                        ?: throw Util.missingProperty(
                            "displayType",
                            "displayType",
                            reader,
                        ),
                children = children as List<BlockDTO>,
                fields = fields as List<FieldDTO>,
            )
        } else {
            // The defaults constructor takes the seven properties, then the int mask and a marker;
            // this signature must follow BlockDTO's parameter types and order, or
            // getDeclaredConstructor throws.
            val localConstructor: Constructor<BlockDTO> =
                this.constructorRef
                    ?: BlockDTO::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        DisplayTypeDTO::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    }
            // A missing list is passed as null and replaced by its default because its mask bit is
            // still set; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                showTitle ?: throw Util.missingProperty("showTitle", "showTitle", reader),
                description,
                icon,
                displayType ?: throw Util.missingProperty("displayType", "displayType", reader),
                children,
                fields,
                fieldsMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BlockDTO?,
    ) {
        // Null values are rejected here; a nullSafe() wrapper handles null before this method is
        // reached.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Keys are written in declaration order under the same names that options matches.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(
            writer,
            value_.title,
        )
        writer.name("showTitle")
        booleanAdapter.toJson(
            writer,
            value_.showTitle,
        )
        writer.name("description")
        nullableStringAdapter.toJson(
            writer,
            value_.description,
        )
        writer.name("icon")
        nullableStringAdapter.toJson(
            writer,
            value_.icon,
        )
        writer.name("displayType")
        displayTypeDTOAdapter.toJson(
            writer,
            value_.displayType,
        )
        writer.name("children")
        listOfBlockDTOAdapter.toJson(
            writer,
            value_.children,
        )
        writer.name("fields")
        listOfFieldDTOAdapter.toJson(
            writer,
            value_.fields,
        )
        writer.endObject()
    }

    /**
     * The capacity of 30 fits the fixed text GeneratedJsonAdapter(BlockDTO), which is exactly 30
     * characters.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("BlockDTO").append(')')
        }
}
