/*
 * Converts PromotionSurveyAnswerDTO to and from JSON with Moshi's streaming reader and writer.
 * Reading walks the object's keys once and matches each against the options table by index. It
 * holds the strings in local nullable variables and builds the DTO only after the closing brace,
 * so keys may arrive in any order. Writing emits both fields in a fixed order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("LocalVariableName")
class PromotionSurveyAnswerDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ru.renrevo.data.models.promotion.PromotionSurveyAnswerDTO>() {

    /**
     * The index order sets the when branches below: 0 is value and 1 is answer.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "answer")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): PromotionSurveyAnswerDTO {
        var value_: String? = null
        var answer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails right away instead of being treated as an absent
                    // key.
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer", reader)
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object fails here. If a key appears twice, the last value read
        // wins.
        return PromotionSurveyAnswerDTO(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, promotionSurveyAnswerDTO: PromotionSurveyAnswerDTO?) {
        if (promotionSurveyAnswerDTO == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, promotionSurveyAnswerDTO.value)
        writer.name("answer")
        stringAdapter.toJson(writer, promotionSurveyAnswerDTO.answer)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PromotionSurveyAnswerDTO)"
    }
}
