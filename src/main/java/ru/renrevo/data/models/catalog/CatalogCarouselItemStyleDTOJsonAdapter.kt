/*
 * Maps CatalogCarouselItemStyleDTO to and from a JSON object with optional keys bgColor and
 * textColor, both handled by one nullable String adapter. fromJson clears a mask bit for each key
 * seen. It calls the plain constructor when both keys were present and otherwise a cached
 * synthetic constructor that applies defaults for the bits still set.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogCarouselItemStyleDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogCarouselItemStyleDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bgColor", "textColor")

    /**
     * One adapter serves both fields, since both are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bgColor")

    @Volatile
    private var constructorRef: Constructor<CatalogCarouselItemStyleDTO>? = null

    /**
     * Capacity 49 is the exact length of the result: 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CatalogCarouselItemStyleDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCarouselItemStyleDTO {
        var bgColor: String? = null
        var textColor: String? = null
        // Bit 0 tracks bgColor and bit 1 textColor.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bgColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys other than the two options are skipped along with their values, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"bgColor":"#fff"} leaves the mask at 0xfffffffd, not 0xfffffffc, so the
        // reflective path supplies textColor's default.
        return if (mask == 0xfffffffc.toInt()) {
            CatalogCarouselItemStyleDTO(
                bgColor = bgColor,
                textColor = textColor,
            )
        } else {
            val localConstructor: Constructor<CatalogCarouselItemStyleDTO> = this.constructorRef ?:
                CatalogCarouselItemStyleDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                bgColor,
                textColor,
                mask,
                null,
            )
        }
    }

    /**
     * Both keys are written every time; a null value_ throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CatalogCarouselItemStyleDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bgColor")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.endObject()
    }
}
