/*
 * Converts between CatalogTextsResponseDTO and a JSON object with three optional text blocks.
 * fromJson reads keys by index from a fixed name table and records in a bit mask which properties
 * arrived. It then builds the result with the plain constructor or with Kotlin's default-argument
 * constructor, which is found by reflection and cached. toJson writes the three keys in a fixed
 * order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogTextsResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogTextsResponseDTO>() {
    /**
     * The indices 0, 1 and 2 are what selectName returns, so they must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search_text_m", "search_text_o", "search_text_all")

    /**
     * One adapter serves all three properties because they share a type and have no qualifier
     * annotations.
     */
    private val nullableListDescriptionModelDTOAdapter: JsonAdapter<ListDescriptionModelDTO?> =
        moshi.adapter<ListDescriptionModelDTO?>(
            ListDescriptionModelDTO::class.java,
            emptySet(), "searchTextM")

    /**
     * Looked up on first use and kept; volatile, so a constructor stored by one thread is visible
     * to others.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogTextsResponseDTO>? = null

    override fun toString(): String{
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("CatalogTextsResponseDTO").append(')').toString()}

    override
    fun fromJson(reader: JsonReader): CatalogTextsResponseDTO {
        var searchTextM: ListDescriptionModelDTO? = null
        var searchTextO: ListDescriptionModelDTO? = null
        var searchTextAll: ListDescriptionModelDTO? = null
        // Bit i set means property i was absent and should take its declared default; all bits
        // start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for keys not in options, and the key and its value are skipped;
            // a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    searchTextM = nullableListDescriptionModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    searchTextO = nullableListDescriptionModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    searchTextAll = nullableListDescriptionModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Example: reading all three keys, even with JSON null values, leaves 0xFFFFFFF8; reading
        // only search_text_m leaves 0xFFFFFFFE and takes the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            return CatalogTextsResponseDTO(
                searchTextM = searchTextM,
                searchTextO = searchTextO,
                searchTextAll = searchTextAll
            )
        } else {
            // The synthetic constructor takes the values, the mask naming which to replace by
            // defaults, and a marker argument passed as null.
            val localConstructor: Constructor<CatalogTextsResponseDTO> = this.constructorRef ?:
            CatalogTextsResponseDTO::class.java.getDeclaredConstructor(
                ListDescriptionModelDTO::class.java,
                ListDescriptionModelDTO::class.java,
                ListDescriptionModelDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            return localConstructor.newInstance(
                searchTextM,
                searchTextO,
                searchTextAll,
                mask0,
                null)
        }
    }

    override
    fun toJson(writer: JsonWriter, value_: CatalogTextsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("search_text_m")
        nullableListDescriptionModelDTOAdapter.toJson(writer, value_.searchTextM)
        writer.name("search_text_o")
        nullableListDescriptionModelDTOAdapter.toJson(writer, value_.searchTextO)
        writer.name("search_text_all")
        nullableListDescriptionModelDTOAdapter.toJson(writer, value_.searchTextAll)
        writer.endObject()
    }
}
