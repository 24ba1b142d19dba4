/*
 * Reads and writes the subsection response object with the keys alertTemplates, name and
 * catalogGrid. Each key is delegated to a nullable adapter obtained from Moshi, with the list
 * adapter built for a parameterized List type. fromJson clears one mask bit per key it meets and
 * skips unknown keys. It uses the primary constructor only when all three keys were seen, and
 * otherwise uses a reflected defaults constructor cached after the first lookup. toJson always
 * emits all three names.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO
import java.lang.reflect.Constructor

class CatalogGridSubSectionsResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogGridSubSectionsResponseDTO>() {
    /**
     * Positions 0, 1 and 2 line up with alertTemplate, name and catalogCarousel in fromJson. The
     * JSON keys alertTemplates and catalogGrid differ from the property names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("alertTemplates", "name", "catalogGrid")

    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "alertTemplate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The element type is CatalogGridSubSectionItemDTO, so each list item is decoded by whatever
     * adapter Moshi supplies for that type.
     */
    private val nullableListOfCatalogGridSubSectionItemDTOAdapter: JsonAdapter<List<CatalogGridSubSectionItemDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CatalogGridSubSectionItemDTO::class.java
            ),
            emptySet(),
            "catalogCarousel"
        )

    /**
     * Concurrent first calls may each resolve the constructor; the values they store are
     * equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogGridSubSectionsResponseDTO>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CatalogGridSubSectionsResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogGridSubSectionsResponseDTO {
        var alertTemplate: PromoDialogTemplateDTO? = null
        var name: String? = null
        var catalogCarousel: List<CatalogGridSubSectionItemDTO>? = null
        // Bits 0, 1 and 2 track alertTemplate, name and catalogCarousel. Each bit is cleared as
        // soon as its key is read, even when the value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { alertTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { catalogCarousel = nullableListOfCatalogGridSubSectionItemDTOAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // With all three keys seen, the mask is -1 & ~1 & ~2 & ~4 = -8.
        if (mask == -8) {
            return CatalogGridSubSectionsResponseDTO(alertTemplate, name, catalogCarousel)
        }
        // Fall back to the synthetic defaults constructor when some fields were absent
        val localConstructor: Constructor<CatalogGridSubSectionsResponseDTO> =
            constructorRef ?: CatalogGridSubSectionsResponseDTO::class.java
                .getDeclaredConstructor(
                    PromoDialogTemplateDTO::class.java,
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
        // Set bits select defaults. For example, if only name was present, the mask is -3: bits 0
        // and 2 stay set, so alertTemplate and catalogCarousel fall back to their null defaults.
        return localConstructor.newInstance(alertTemplate, name, catalogCarousel, mask, null)
    }

    /**
     * A null root value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CatalogGridSubSectionsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.alertTemplate)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("catalogGrid")
        nullableListOfCatalogGridSubSectionItemDTOAdapter.toJson(writer, value_.catalogCarousel)
        writer.endObject()
    }
}
