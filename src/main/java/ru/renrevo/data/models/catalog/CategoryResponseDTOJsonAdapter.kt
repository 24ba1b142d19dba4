/*
 * Converts between a JSON object and CategoryResponseDTO through Moshi. fromJson reads the
 * "sections" list and the optional "alertTemplates" object, passing each value to a nested adapter
 * that Moshi supplies when this adapter is built. The "alertTemplates" value fills the
 * promoDialogTemplate property. "sections" is required, and unknown keys are skipped. toJson
 * writes the same two keys back.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

class CategoryResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryResponseDTO>() {

    /**
     * selectName returns 0 for "sections", 1 for "alertTemplates" and -1 for any other key, so
     * this order must match the branches in fromJson.
     */
    private val options = JsonReader.Options.of("sections", "alertTemplates")

    private val listOfCategoryDTOAdapter: JsonAdapter<List<CategoryDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryDTO::class.java), emptySet(), "sections")

    /**
     * This adapter is nullable, so a JSON null here leaves promoDialogTemplate null instead of
     * failing.
     */
    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "promoDialogTemplate")

    override fun toString() = "GeneratedJsonAdapter(${"CategoryResponseDTO"})"

    override fun fromJson(reader: JsonReader): CategoryResponseDTO {
        var sections: List<CategoryDTO>? = null
        var promoDialogTemplate: PromoDialogTemplateDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, while an absent key is caught after the loop; if a
                // key repeats, the last value wins.
                0 -> sections = listOfCategoryDTOAdapter.fromJson(reader) ?: throw unexpectedNull("sections",
                    "sections", reader
                )
                1 -> promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CategoryResponseDTO(
            sections = sections ?: throw missingProperty("sections", "sections", reader),
            promoDialogTemplate = promoDialogTemplate
        )
    }

    override fun toJson(writer: JsonWriter, value: CategoryResponseDTO?) {
        // Callers that need to write null must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sections")
        listOfCategoryDTOAdapter.toJson(writer, value.sections)
        writer.name("alertTemplates")
        // The property is written under "alertTemplates", the same key fromJson reads, so a round
        // trip keeps the promo template.
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value.promoDialogTemplate)
        writer.endObject()
    }
}
