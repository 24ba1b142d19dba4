/*
 * Reads and writes the grid item style as a JSON object with the keys bgColor and textColor, both
 * nullable strings handled by one shared string adapter. fromJson records which keys appeared in a
 * bit mask. When both keys are present, it calls the primary constructor. Otherwise it uses a
 * reflected defaults constructor, cached in a volatile field. toJson writes both names and passes
 * even null values to the string adapter.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogGridSubSectionItemStyleDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogGridSubSectionItemStyleDTO>() {
    /**
     * The index order matches the when branches in fromJson: 0 is bgColor and 1 is textColor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bgColor", "textColor")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bgColor")

    /**
     * Concurrent first calls may each look up the constructor and store it; the stored values are
     * equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogGridSubSectionItemStyleDTO>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CatalogGridSubSectionItemStyleDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogGridSubSectionItemStyleDTO {
        var bgColor: String? = null
        var textColor: String? = null
        // Every bit starts set, and each key that is seen clears its own bit (bit 0 for bgColor,
        // bit 1 for textColor). A key present with a null value still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { bgColor = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { textColor = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If both keys were seen, the mask is -1 & ~1 & ~2 = -4.
        if (mask == -4) {
            return CatalogGridSubSectionItemStyleDTO(bgColor, textColor)
        }
        // Fall back to the synthetic defaults constructor when some fields were absent
        val localConstructor: Constructor<CatalogGridSubSectionItemStyleDTO> =
            constructorRef ?: CatalogGridSubSectionItemStyleDTO::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
        // The bits still set tell the constructor which parameters take their defaults. For
        // example, if only textColor was present, the mask is -3, so bit 0 is set and bgColor gets
        // its default.
        return localConstructor.newInstance(bgColor, textColor, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CatalogGridSubSectionItemStyleDTO?) {
        if (value_ == null) {
            // The adapter itself rejects a null root value; callers writing nullable values must
            // wrap it with nullSafe().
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
