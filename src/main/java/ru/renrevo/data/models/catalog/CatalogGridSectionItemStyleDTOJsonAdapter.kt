/*
 * Reads and writes CatalogGridSectionItemStyleDTO as JSON with four keys, and maps the Kotlin
 * property type to the key "gridShowType". fromJson dispatches each key by its index in options
 * and clears a bit of mask0 for each optional key it sees. size has no default, so it is never
 * tracked in the mask and instead must be present and non-null. When all three optional keys
 * appear, the constructor is called directly. Otherwise the cached reflective defaults constructor
 * receives mask0 so missing fields take their defaults.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CatalogGridSectionItemStyleDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogGridSectionItemStyleDTO>() {

    /**
     * The indexes 0 to 3 in fromJson follow this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("size", "bgColor", "gridShowType", "textColor")

    /**
     * Typed as non-null, but a JSON null still comes back as null, which is why fromJson checks
     * the result.
     */
    private val catalogGridSectionItemSizeDTOAdapter: JsonAdapter<CatalogGridSectionItemSizeDTO> =
        moshi.adapter(
            CatalogGridSectionItemSizeDTO::class.java,
            emptySet(),
            "size"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bgColor")

    private val nullableCatalogGridSectionItemRuleImageDTOAdapter: JsonAdapter<CatalogGridSectionItemRuleImageDTO?> =
        moshi.adapter(
            CatalogGridSectionItemRuleImageDTO::class.java,
            emptySet(),
            "type"
        )

    @Volatile
    private var constructorRef: Constructor<CatalogGridSectionItemStyleDTO>? = null

    override fun fromJson(reader: JsonReader): CatalogGridSectionItemStyleDTO {
        var size: CatalogGridSectionItemSizeDTO? = null
        var bgColor: String? = null
        var type: CatalogGridSectionItemRuleImageDTO? = null
        var textColor: String? = null
        // Bits 1 to 3 track the optional keys; bit 0 is never cleared because size has no default.
        var mask0: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for size fails at once; a missing size is only detected
                    // after the object ends.
                    size = catalogGridSectionItemSizeDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("size", "size", reader)
                }
                1 -> {
                    bgColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    type = nullableCatalogGridSectionItemRuleImageDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown keys are skipped together with their full value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFF1 has bits 1 to 3 cleared, so every optional key was seen. If only size and
        // bgColor arrive, mask0 is 0xFFFFFFFD, and the reflective path gives type and textColor
        // their null defaults.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            return CatalogGridSectionItemStyleDTO(
                size ?: throw Util.missingProperty("size", "size", reader),
                bgColor,
                type,
                textColor
            )
        }

        // The lookup runs only while constructorRef is null; the parameter list is the four fields
        // followed by the mask Int and the marker.
        val localConstructor: Constructor<CatalogGridSectionItemStyleDTO> =
            constructorRef ?: CatalogGridSectionItemStyleDTO::class.java.getDeclaredConstructor(
                CatalogGridSectionItemSizeDTO::class.java,
                String::class.java,
                CatalogGridSectionItemRuleImageDTO::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

        // The missing-size check is repeated on this path, so a missing size fails before any
        // constructor runs; the final null fills the marker parameter.
        return localConstructor.newInstance(
            size ?: throw Util.missingProperty("size", "size", reader),
            bgColor,
            type,
            textColor,
            mask0,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CatalogGridSectionItemStyleDTO?) {
        // Null values must go through a .nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        catalogGridSectionItemSizeDTOAdapter.toJson(writer, value_.size)
        writer.name("bgColor")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        // Writes the property type under the JSON key "gridShowType", so output matches the key
        // fromJson reads.
        writer.name("gridShowType")
        nullableCatalogGridSectionItemRuleImageDTOAdapter.toJson(writer, value_.type)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 is the exact length: 21 for the prefix, 30 for the type name and 1 for the closing
        // parenthesis.
        val sb: StringBuilder = StringBuilder(52).append("GeneratedJsonAdapter(")
        sb.append("CatalogGridSectionItemStyleDTO")
        sb.append(')')
        return sb.toString()
    }
}
