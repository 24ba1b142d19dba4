/*
 * Reads and writes PromotionSurveyQuestionDTO as a JSON object with Moshi, handing each field to a
 * per-type adapter fetched once from the Moshi instance at construction. fromJson gathers fields
 * into locals in any key order and skips unknown keys. After the loop it checks that id, question
 * and type were seen. A bitmask records whether "required" appeared, and that picks between the
 * plain constructor and a cached, reflectively found constructor that applies defaults. toJson
 * writes all six keys in a fixed order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionSurveyQuestionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionSurveyQuestionDTO>() {
    /**
     * Key order here fixes the indices selectName returns in fromJson: id is 0 through altertype
     * at 5, and any key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "required",
            "answers", "type", "altertype")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "question")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "required")
    private val nullableListOfPromotionSurveyAnswerDTOAdapter:
            JsonAdapter<List<PromotionSurveyAnswerDTO>?> =
            moshi.adapter<List<PromotionSurveyAnswerDTO>?>(Types.newParameterizedType(List::class.java,
            PromotionSurveyAnswerDTO::class.java), emptySet(), "answers")
    private val promotionSurveyQuestionTypeDTOAdapter: JsonAdapter<PromotionSurveyQuestionTypeDTO>
            = moshi.adapter<PromotionSurveyQuestionTypeDTO>(PromotionSurveyQuestionTypeDTO::class.java,
            emptySet(), "type")
    private val nullablePromotionSurveyQuestionTypeDTOAdapter:
            JsonAdapter<PromotionSurveyQuestionTypeDTO?>
            = moshi.adapter<PromotionSurveyQuestionTypeDTO?>(PromotionSurveyQuestionTypeDTO::class.java,
            emptySet(), "alterType")

    /**
     * Found on first use and then reused; two threads racing may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PromotionSurveyQuestionDTO>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("PromotionSurveyQuestionDTO")
                .append(')') }

    override fun fromJson(reader: JsonReader): PromotionSurveyQuestionDTO {
        var id: Int? = null
        var question: String? = null
        var required: String? = null
        var answers: List<PromotionSurveyAnswerDTO>? = null
        var type: PromotionSurveyQuestionTypeDTO? = null
        var alterType: PromotionSurveyQuestionTypeDTO? = null
        // Mask of parameters still needing their default: -1 sets every bit, and clearing bit 2
        // (value 4) for the third parameter, required, gives -5.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a non-null field such as id throws here via
                // unexpectedNull, while a missing key is caught only after the loop; a repeated
                // key just overwrites the earlier value.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> question = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
                        "question", reader)
                2 -> {
                    required = this.nullableStringAdapter.fromJson(reader)
                    // Clears the bit of "required" so its default value is not applied.
                    mask0 = -5
                }
                // An absent answers key and a JSON null both leave the list null, and nothing
                // checks it later, so a question without answers is accepted.
                3 -> answers = this.nullableListOfPromotionSurveyAnswerDTOAdapter.fromJson(reader)
                4 -> type = this.promotionSurveyQuestionTypeDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                5 -> alterType = this.nullablePromotionSurveyQuestionTypeDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means required was present, even as JSON null, so every argument is known and the
        // ordinary constructor is used; the missingProperty throws cover id, question or type
        // absent from the object.
        if (mask0 == -5) {
            return PromotionSurveyQuestionDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                question = question ?: throw Util.missingProperty("question", "question", reader),
                required = required,
                answers = answers,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                alterType = alterType
            )
        } else {
            // "required" was absent: use the synthetic constructor that applies its default.
            val localConstructor: Constructor<PromotionSurveyQuestionDTO> = this.constructorRef
                    ?: PromotionSurveyQuestionDTO::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        List::class.java, PromotionSurveyQuestionTypeDTO::class.java,
                        PromotionSurveyQuestionTypeDTO::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask (-1 here, asking for
            // the default of required) and null for the trailing marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                question ?: throw Util.missingProperty("question", "question", reader),
                required,
                answers,
                type ?: throw Util.missingProperty("type", "type", reader),
                alterType,
                mask0,
                null
            )
        }
    }

    /**
     * Output key order is always id, question, required, answers, type, altertype, whatever order
     * the input had; null values pass through the nullable adapters, so the writer's null settings
     * decide whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: PromotionSurveyQuestionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("question")
        this.stringAdapter.toJson(writer, value_.question)
        writer.name("required")
        this.nullableStringAdapter.toJson(writer, value_.required)
        writer.name("answers")
        this.nullableListOfPromotionSurveyAnswerDTOAdapter.toJson(writer, value_.answers)
        writer.name("type")
        this.promotionSurveyQuestionTypeDTOAdapter.toJson(writer, value_.type)
        writer.name("altertype")
        this.nullablePromotionSurveyQuestionTypeDTOAdapter.toJson(writer, value_.alterType)
        writer.endObject()
    }
}
