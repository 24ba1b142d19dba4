/*
 * Converts CatalogGridSectionDTO to and from JSON with Moshi, with separate nested adapters for
 * the id, the name and the item list. fromJson tracks in a bit mask which of the three keys
 * appeared. It builds the object directly when all appeared, or else through the cached
 * default-arguments constructor so absent fields get their null defaults. toJson writes all three
 * keys and maps catalogCarouselList back to "children".
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class CatalogGridSectionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogGridSectionDTO>() {
    /**
     * Indices 0, 1 and 2 follow this order and clear mask bits 1, 2 and 4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "children")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfCatalogGridSectionItemDTOAdapter:
            JsonAdapter<List<CatalogGridSectionItemDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CatalogGridSectionItemDTO::class.java),
            emptySet(),
            "catalogCarouselList"
        )

    @Volatile
    private var constructorRef: Constructor<CatalogGridSectionDTO>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(CatalogGridSectionDTO)"

    override fun fromJson(reader: JsonReader): CatalogGridSectionDTO {
        var id: Int? = null
        var name: String? = null
        var catalogCarouselList: List<CatalogGridSectionItemDTO>? = null
        // Starts with every bit set; a repeated key overwrites the earlier value and clears the
        // same bit again.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    catalogCarouselList = nullableListOfCatalogGridSectionItemDTOAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // A key outside the options yields -1; its name and whole value are skipped,
                    // so unknown fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no defaults are needed
        return if (mask == -8) {
            CatalogGridSectionDTO(
                id = id,
                name = name,
                catalogCarouselList = catalogCarouselList
            )
        } else {
            (constructorRef
                ?: run {
                    // Found by reflection on the first object with a missing key and kept in the
                    // volatile field for later calls; the final Int and marker arguments are the
                    // mask and the null placeholder.
                    CatalogGridSectionDTO::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                }).newInstance(
                    id,
                    name,
                    catalogCarouselList,
                    mask,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogGridSectionDTO?) {
        // A null root object is refused here; writing nullable values needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("children")
        nullableListOfCatalogGridSectionItemDTOAdapter.toJson(writer, value_.catalogCarouselList)

        writer.endObject()
    }
}
