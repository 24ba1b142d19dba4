/*
 * Converts CatalogGridRecommendationResponseDTO to and from JSON with Moshi. The nested template
 * object and the carousel list go through adapters fetched once from the Moshi instance. fromJson
 * records in a bit mask which keys appeared and then picks a constructor. toJson writes both keys
 * in a fixed order.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

class CatalogGridRecommendationResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogGridRecommendationResponseDTO>() {

    /**
     * Index 0 is the JSON key "alertTemplates", which fills the alertTemplate property; selectName
     * returns -1 for any key not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alertTemplates", "catalogCarousel")

    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "alertTemplate")

    private val nullableListOfCatalogCarouselRecomDTOAdapter:
            JsonAdapter<List<CatalogCarouselRecomDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CatalogCarouselRecomDTO::class.java),
            emptySet(),
            "catalogCarousel"
        )

    @Volatile
    private var constructorRef: Constructor<CatalogGridRecommendationResponseDTO>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(CatalogGridRecommendationResponseDTO)"

    override fun fromJson(reader: JsonReader): CatalogGridRecommendationResponseDTO {
        var alertTemplate: PromoDialogTemplateDTO? = null
        var catalogCarousel: List<CatalogCarouselRecomDTO>? = null
        // Every bit starts set; reading a key clears its bit, so a bit still set marks a property
        // left to its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alertTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    catalogCarousel = nullableListOfCatalogCarouselRecomDTOAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // An unknown key has its name and whole value skipped, so extra fields in the
                    // response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was read, so no defaults are needed
        return if (mask == -4) {
            CatalogGridRecommendationResponseDTO(
                alertTemplate = alertTemplate,
                catalogCarousel = catalogCarousel
            )
        } else {
            // Looked up on the first incomplete object and reused afterwards; the trailing Int and
            // marker parameters carry the mask and the null placeholder of the default-arguments
            // constructor.
            val ctor = constructorRef ?: run {
                CatalogGridRecommendationResponseDTO::class.java.getDeclaredConstructor(
                    PromoDialogTemplateDTO::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            ctor.newInstance(alertTemplate, catalogCarousel, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogGridRecommendationResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.alertTemplate)

        writer.name("catalogCarousel")
        nullableListOfCatalogCarouselRecomDTOAdapter.toJson(writer, value_.catalogCarousel)

        writer.endObject()
    }
}
