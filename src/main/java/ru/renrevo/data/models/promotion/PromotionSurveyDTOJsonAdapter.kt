/*
 * Converts PromotionSurveyDTO to and from JSON through Moshi's streaming API. It reuses adapters
 * taken from the Moshi instance for the int, string and question-list fields. fromJson reads keys
 * in any order into local variables and skips unknown keys. It checks the required fields only
 * after the object closes. toJson writes id, name and questions in that order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("LocalVariableName")
class PromotionSurveyDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ru.renrevo.data.models.promotion.PromotionSurveyDTO>() {

    /**
     * Positions match the when branches: 0 is id, 1 is name and 2 is questions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "questions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Built from a parameterized List type so that Moshi finds an adapter for the element class.
     * The property type allows null.
     */
    private val nullableListOfPromotionSurveyQuestionDTOAdapter: JsonAdapter<List<PromotionSurveyQuestionDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PromotionSurveyQuestionDTO::class.java),
            emptySet(), "questions"
        )

    override fun fromJson(reader: JsonReader): PromotionSurveyDTO {
        var id: Int? = null
        var name: String? = null
        var questions: List<PromotionSurveyQuestionDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id and name reject an explicit JSON null at once. Whether the key is present
                    // at all is checked after the loop.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // There is no null check here. Both a JSON null and a missing key leave
                    // questions as null.
                    questions = nullableListOfPromotionSurveyQuestionDTOAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":3,"name":"A"} gives questions = null, while a body without name throws
        // missingProperty.
        return PromotionSurveyDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            questions = questions
        )
    }

    override fun toJson(writer: JsonWriter, promotionSurveyDTO: PromotionSurveyDTO?) {
        if (promotionSurveyDTO == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, promotionSurveyDTO.id)
        writer.name("name")
        stringAdapter.toJson(writer, promotionSurveyDTO.name)
        writer.name("questions")
        nullableListOfPromotionSurveyQuestionDTOAdapter.toJson(writer, promotionSurveyDTO.questions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PromotionSurveyDTO)"
    }
}
