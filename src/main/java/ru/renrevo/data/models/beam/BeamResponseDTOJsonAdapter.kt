/*
 * Reads and writes BeamResponseDTO as a JSON object with beams and alertTemplates keys. Each value
 * goes through its own adapter, fetched from Moshi when the adapter is built: one for a map from
 * string keys to BeamDTO, and one for a nullable PromoDialogTemplateDTO. Names it does not know
 * are skipped, so extra fields in the input do not fail the read.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

class BeamResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeamResponseDTO>() {
    /**
     * selectName returns 0 for beams, 1 for alertTemplates and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("beams", "alertTemplates")

    private val mapOfStringBeamDTOAdapter: JsonAdapter<Map<String, BeamDTO>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                BeamDTO::class.java), emptySet(), "beam")

    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "promoDialogTemplate")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BeamResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BeamResponseDTO {
        var beam: Map<String, BeamDTO>? = null
        var promoDialogTemplate: PromoDialogTemplateDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> beam = mapOfStringBeamDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beam", "beams", reader)
                // alertTemplates may be null or absent. In either case promoDialogTemplate stays
                // null.
                1 -> promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // beams is required. A missing key or a JSON null both throw, while an empty object gives
        // an empty map.
        return BeamResponseDTO(
            beam = beam ?: throw Util.missingProperty("beam", "beams", reader),
            promoDialogTemplate = promoDialogTemplate
        )
    }

    override fun toJson(writer: JsonWriter, value_: BeamResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("beams")
        mapOfStringBeamDTOAdapter.toJson(writer, value_.beam)
        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.promoDialogTemplate)
        writer.endObject()
    }
}
