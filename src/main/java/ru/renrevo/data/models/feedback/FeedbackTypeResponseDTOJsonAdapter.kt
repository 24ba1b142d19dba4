/*
 * Converts FeedbackTypeResponseDTO to and from a JSON object whose single key, feedback, holds a
 * nested FeedbackSubjectsDTO that is read and written by the adapter Moshi supplies. The property
 * has no default, so fromJson needs no bit mask or reflective constructor and calls the
 * constructor directly.
 */
package ru.renrevo.data.models.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedbackTypeResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeedbackTypeResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feedback",
    )

    private val feedbackSubjectsDTOAdapter: JsonAdapter<FeedbackSubjectsDTO> =
        moshi.adapter(FeedbackSubjectsDTO::class.java, emptySet(), "feedbackSubjects")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FeedbackTypeResponseDTO").append(')')
    }

    override fun fromJson(`reader`: JsonReader): FeedbackTypeResponseDTO {
        var feedbackSubjects: FeedbackSubjectsDTO? = null
        `reader`.beginObject()
        while (`reader`.hasNext()) {
            when (`reader`.selectName(options)) {
                // The JSON key is feedback while the Kotlin property is feedbackSubjects, so the
                // error names both; an explicit null throws here.
                0 -> feedbackSubjects = feedbackSubjectsDTOAdapter.fromJson(`reader`) ?:
                    throw Util.unexpectedNull("feedbackSubjects", "feedback", `reader`)
                -1 -> {
                    // Unknown name, skip it.
                    `reader`.skipName()
                    `reader`.skipValue()
                }
            }
        }
        `reader`.endObject()
        // An object without a feedback key, such as {}, fails here with missingProperty.
        return FeedbackTypeResponseDTO(
            feedbackSubjects = feedbackSubjects ?: throw Util.missingProperty("feedbackSubjects",
                    "feedback", `reader`),
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: FeedbackTypeResponseDTO?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedback")
        feedbackSubjectsDTOAdapter.toJson(writer, `value_`.feedbackSubjects)
        writer.endObject()
    }
}
