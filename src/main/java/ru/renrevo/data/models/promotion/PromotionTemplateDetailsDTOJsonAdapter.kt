/*
 * Converts between JSON objects and PromotionTemplateDetailsDTO with Moshi, handing each field to
 * a per-type adapter taken from the Moshi instance at construction. fromJson reads the eight known
 * fields into locals and skips unknown names. It then builds the DTO either by calling its
 * constructor directly or, when description was absent, through the synthetic defaults constructor
 * found by reflection and cached in constructorRef. A bitmask records which defaulted parameter
 * was supplied. toJson writes the same eight names in a fixed order; id, tags and needAnswer must
 * be present and non-null, while the rest may be null.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class PromotionTemplateDetailsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionTemplateDetailsDTO>() {

    /**
     * The order of names here fixes the indexes selectName returns: 0 for id through 7 for
     * needAnswer, and -1 for any other name, so the when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tags", "photo", "header",
            "description", "actionText", "actionType", "needAnswer")

    /**
     * Shared by id and tags; both turn a JSON null into an error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by photo, header and actionText, all of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "photo")

    private val nullableListOfPromotionValueDTOAdapter:
            JsonAdapter<List<PromotionValueDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PromotionValueDTO::class.java), emptySet(),
            "description")

    private val nullablePromotionActionTypeDTOAdapter: JsonAdapter<PromotionActionTypeDTO?> =
            moshi.adapter(PromotionActionTypeDTO::class.java, emptySet(), "actionType")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "needAnswer")

    /**
     * Filled with the synthetic defaults constructor on first use; volatile so a value stored by
     * one thread is seen by others, and a race only means two threads may each look up and store
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PromotionTemplateDetailsDTO>? = null

    override fun toString(): String = ("GeneratedJsonAdapter("
            + "PromotionTemplateDetailsDTO"
            + ")")


    override fun fromJson(reader: JsonReader): PromotionTemplateDetailsDTO {
        // Locals start null so that after the loop an absent key can be told apart from a present
        // one; a repeated key simply overwrites the earlier value.
        var id: String? = null
        var tags: String? = null
        var photo: String? = null
        var header: String? = null
        var description: List<PromotionValueDTO>? = null
        var actionText: String? = null
        var actionType: PromotionActionTypeDTO? = null
        var needAnswer: Boolean? = null

        reader.beginObject()
        // mask0 starts with every bit set, meaning every defaulted parameter takes its default;
        // bit 4 matches description, the fifth constructor parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null throws here, whereas an absent key is caught
                // only after endObject, by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)

                1 -> tags = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("tags", "tags", reader)

                2 -> photo = nullableStringAdapter.fromJson(reader)
                3 -> header = nullableStringAdapter.fromJson(reader)
                4 -> {
                    description = nullableListOfPromotionValueDTOAdapter.fromJson(reader)
                    // 0xffffffef is every bit except 0x10 (bit 4). It is cleared even when the
                    // JSON value is null, so an explicit null overrides the default while an
                    // absent key keeps it.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> actionText = nullableStringAdapter.fromJson(reader)
                6 -> actionType = nullablePromotionActionTypeDTOAdapter.fromJson(reader)
                7 -> needAnswer = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("needAnswer", "needAnswer", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","tags":"t","needAnswer":true,"description":[]} leaves mask0 equal to
        // 0xffffffef, so the direct call is used; dropping "description" leaves mask0 at -1 and
        // takes the reflective branch.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromotionTemplateDetailsDTO(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                    photo = photo,
                    header = header,
                    description = description,
                    actionText = actionText,
                    actionType = actionType,
                    needAnswer = needAnswer ?: throw
                    Util.missingProperty("needAnswer", "needAnswer", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<PromotionTemplateDetailsDTO>? =
                    this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the eight property types, then the Int mask and the marker
                // type, in the shape of the Kotlin defaults constructor; needAnswer must use the
                // primitive boolean type to match.
                localConstructor =
                        PromotionTemplateDetailsDTO::class.java.getDeclaredConstructor(
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, List::class.java, String::class.java,
                                PromotionActionTypeDTO::class.java, Boolean::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Required fields are checked before the call just as in the direct branch; mask0
            // tells the constructor to use the default for description, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    tags ?: throw Util.missingProperty("tags", "tags", reader),
                    photo, 
                    header, 
                    description, 
                    actionText, 
                    actionType, 
                    needAnswer ?: throw Util.missingProperty("needAnswer", "needAnswer", reader), 
                    mask0, 
                    /* DefaultConstructorMarker */ null)
        }
    }


    /**
     * Writes all eight names in the same order as the options list, whatever the values; a null
     * DTO is rejected rather than written as JSON null, so callers that need that must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PromotionTemplateDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("tags")
        stringAdapter.toJson(writer, value_.tags)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value_.photo)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("description")
        nullableListOfPromotionValueDTOAdapter.toJson(writer, value_.description)
        writer.name("actionText")
        nullableStringAdapter.toJson(writer, value_.actionText)
        writer.name("actionType")
        nullablePromotionActionTypeDTOAdapter.toJson(writer, value_.actionType)
        writer.name("needAnswer")
        booleanAdapter.toJson(writer, value_.needAnswer)
        writer.endObject()
    }
}
