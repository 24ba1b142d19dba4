/*
 * Converts PromotionDetailsDTO to and from JSON, using one Moshi adapter per field type, each
 * resolved once in the constructor. fromJson reads keys in any order, skips unknown ones and
 * records in mask0 which defaulted fields appeared. When both isPersonal and inFavorites were
 * present, it calls the primary constructor. Otherwise it calls Kotlin's default-arguments
 * constructor through a reflected handle cached in constructorRef, so missing fields get their
 * declared defaults. toJson writes all eight keys in declaration order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class PromotionDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionDetailsDTO>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson depend on
     * those indexes, so reordering the list reassigns the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startDate", "endDate",
        "status", "template", "actionRe", "isPersonal", "inFavorites")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "id")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
        emptySet(), "startDate")

    private val promotionStatusDTOAdapter: JsonAdapter<PromotionStatusDTO> =
        moshi.adapter(PromotionStatusDTO::class.java, emptySet(), "status")

    private val promotionTemplateDetailsDTOAdapter: JsonAdapter<PromotionTemplateDetailsDTO> =
        moshi.adapter(PromotionTemplateDetailsDTO::class.java, emptySet(), "template")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "actionRe")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isPersonal")

    private val nullablePromotionFavoritesStatusDTOAdapter: JsonAdapter<PromotionFavoritesStatusDTO?> =
        moshi.adapter<PromotionFavoritesStatusDTO?>(PromotionFavoritesStatusDTO::class.java,
            emptySet(), "inFavorites")

    /**
     * Looked up lazily on first need; Volatile makes the write visible to other threads, and a
     * race only repeats the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PromotionDetailsDTO>? = null

    /**
     * 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PromotionDetailsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionDetailsDTO {
        var id: Int? = null
        var startDate: Date? = null
        var endDate: Date? = null
        var status: PromotionStatusDTO? = null
        var template: PromotionTemplateDetailsDTO? = null
        var actionRe: String? = null
        var isPersonal: Boolean? = null
        var inFavorites: PromotionFavoritesStatusDTO? = null
        // Starts with all bits set; bit 6 (0x40) stands for isPersonal and bit 7 (0x80) for
        // inFavorites. A bit is cleared once its key is read, even when the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For required fields, an explicit JSON null throws here, while an absent key is
                // caught later by missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> startDate = nullableDateAdapter.fromJson(reader)
                2 -> endDate = nullableDateAdapter.fromJson(reader)
                3 -> status = promotionStatusDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("status", "status", reader)
                4 -> template = promotionTemplateDetailsDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("template", "template", reader)
                5 -> actionRe = nullableStringAdapter.fromJson(reader)
                6 -> {
                    isPersonal = nullableBooleanAdapter.fromJson(reader)
                    // Clearing the bit tells the default-arguments constructor to use the parsed
                    // value, even null, instead of the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    inFavorites = nullablePromotionFavoritesStatusDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff3f is -1 with bits 6 and 7 cleared, meaning both defaulted keys were present, so
        // no default is needed.
        if (mask0 == 0xffffff3f.toInt()) {
            return PromotionDetailsDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                startDate = startDate,
                endDate = endDate,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                template = template ?: throw Util.missingProperty("template", "template", reader),
                actionRe = actionRe,
                isPersonal = isPersonal,
                inFavorites = inFavorites
            )
        } else {
            // Example: if only isPersonal is present, mask0 ends at 0xffffff7f; bit 7 stays set,
            // so the constructor substitutes the default null for inFavorites. The trailing int
            // and marker parameters match the default-arguments constructor signature.
            val localConstructorRef = constructorRef
                    ?: PromotionDetailsDTO::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Date::class.java, Date::class.java,
                        PromotionStatusDTO::class.java, PromotionTemplateDetailsDTO::class.java,
                        String::class.java, Boolean::class.javaObjectType,
                        PromotionFavoritesStatusDTO::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The bits for id through actionRe stay set, but those parameters have no defaults, so
            // only bits 6 and 7 matter; the final null fills the marker slot.
            return localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                startDate,
                endDate,
                status ?: throw Util.missingProperty("status", "status", reader),
                template ?: throw Util.missingProperty("template", "template", reader),
                actionRe,
                isPersonal,
                inFavorites,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromotionDetailsDTO?) {
        // Null is rejected outright; callers that want null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        nullableDateAdapter.toJson(writer, value.endDate)
        writer.name("status")
        promotionStatusDTOAdapter.toJson(writer, value.status)
        writer.name("template")
        promotionTemplateDetailsDTOAdapter.toJson(writer, value.template)
        writer.name("actionRe")
        nullableStringAdapter.toJson(writer, value.actionRe)
        writer.name("isPersonal")
        nullableBooleanAdapter.toJson(writer, value.isPersonal)
        writer.name("inFavorites")
        nullablePromotionFavoritesStatusDTOAdapter.toJson(writer, value.inFavorites)
        writer.endObject()
    }
}
