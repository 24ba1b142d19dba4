/*
 * Reads and writes OfferBadgeDTO as a JSON object with four optional keys: id, template, startDate
 * and endDate. fromJson accepts the keys in any order and hands each value to a nested Moshi
 * adapter. It records in a bitmask which keys appeared. When all four were seen it calls the
 * primary constructor; otherwise it calls a default-argument constructor found by reflection, so
 * absent keys take the class defaults. toJson writes the four keys in a fixed order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

@Suppress("unused")
internal class OfferBadgeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OfferBadgeDTO>() {
    @Volatile
    private var constructorRef: Constructor<OfferBadgeDTO>? = null

    /**
     * The order of these keys fixes the indices that selectName returns below.
     */
    private val options = JsonReader.Options.of(
        "id",
        "template",
        "startDate",
        "endDate",
    )

    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    private val nullableTemplateDTOAdapter = moshi.adapter<TemplateDTO?>(
        TemplateDTO::class.java,
        emptySet(),
        "template"
    )

    private val nullableLocalDateAdapter = moshi.adapter<LocalDate?>(
        LocalDate::class.java,
        emptySet(),
        "startDate"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"OfferBadgeDTO"})"

    override fun fromJson(reader: JsonReader): OfferBadgeDTO {
        reader.beginObject()

        var id: Int? = null
        var template: TemplateDTO? = null
        var startDate: LocalDate? = null
        var endDate: LocalDate? = null
        // Each property read clears its bit; properties left set take their default values.
        var mask0 = -1

        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for an unlisted key, whose name is then
            // still unread.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default; a repeated key overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    template = nullableTemplateDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    startDate = nullableLocalDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    endDate = nullableLocalDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: if only id and template are present, mask0 ends at 0xfffffffc, so this test
        // fails. The constructor below then runs with bits 2 and 3 set, which gives startDate and
        // endDate their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return OfferBadgeDTO(
                id = id,
                template = template,
                startDate = startDate,
                endDate = endDate,
            )
        }
        val localConstructor: Constructor<OfferBadgeDTO> = this.constructorRef
            ?: OfferBadgeDTO::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                TemplateDTO::class.java,
                LocalDate::class.java,
                LocalDate::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(id, template, startDate, endDate, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: OfferBadgeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written even when the value is null; whether a null pair appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("template")
        nullableTemplateDTOAdapter.toJson(writer, value_.template)

        writer.name("startDate")
        nullableLocalDateAdapter.toJson(writer, value_.startDate)

        writer.name("endDate")
        nullableLocalDateAdapter.toJson(writer, value_.endDate)

        writer.endObject()
    }
}
