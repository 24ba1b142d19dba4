/*
 * Reads and writes ProductDetailsResponseDTO as a JSON object with Moshi, using nested adapters
 * fetched once from the Moshi instance at construction. fromJson matches each key against a fixed
 * option list, collects values into local variables, and builds the DTO only after the object
 * closes. toJson writes both keys in a fixed order.
 */
package ru.renrevo.data.models.productdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

class ProductDetailsResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDetailsResponseDTO>() {
    /**
     * The order here sets the indexes that selectName returns: 0 for item and 1 for
     * alertTemplates, which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "alertTemplates")

    private val productDetailsDTOAdapter: JsonAdapter<ProductDetailsDTO> = moshi.adapter(
        ProductDetailsDTO::class.java, emptySet(),
        "item"
    )

    private val nullablePromoDialogTemplateDTOAdapter:
        JsonAdapter<PromoDialogTemplateDTO?> = moshi.adapter(
        PromoDialogTemplateDTO::class.java,
        emptySet(), "promoDialogTemplate"
    )

    public override fun toString(): String = "GeneratedJsonAdapter(ProductDetailsResponseDTO)"

    public override fun fromJson(reader: JsonReader): ProductDetailsResponseDTO {
        var item: ProductDetailsDTO? = null
        var promoDialogTemplate: PromoDialogTemplateDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for item fails here, while a missing item key is only
                // caught after the loop ends.
                0 -> item = productDetailsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "item", "item",
                    reader
                )
                // Null is accepted here, so a null or absent alertTemplates both leave the
                // template null.
                1 -> promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If item never appeared in the object, missingProperty raises an error instead of
        // building a DTO with a null item.
        return ProductDetailsResponseDTO(
            item = item ?: throw Util.missingProperty("item", "item", reader),
            promoDialogTemplate = promoDialogTemplate
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProductDetailsResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        productDetailsDTOAdapter.toJson(writer, value_.item)
        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.promoDialogTemplate)
        writer.endObject()
    }
}
