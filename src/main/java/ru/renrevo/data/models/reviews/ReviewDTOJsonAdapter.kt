/*
 * Converts review objects between JSON and ReviewDTO with Moshi's streaming reader and writer. The
 * constructor resolves one delegate adapter per field type once. fromJson matches each name
 * against a fixed options table, collects the values in local nullable variables, and builds the
 * DTO only after the whole object has been read. toJson writes the fields in a fixed order.
 * Answers are lists of ReviewDTO, so nested replies go through the same path.
 */
package ru.renrevo.data.models.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * The Moshi instance passed in must have an adapter for java.util.Date registered, because Moshi
 * has no built-in one for that platform class; the dateAdapter initialiser fails otherwise.
 */
class ReviewDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReviewDTO>() {
    /**
     * The order of these names fixes the index that selectName returns, so the when branches in
     * fromJson must keep the same numbering; for example, "rating" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reviewToId",
        "productId", "ownerName", "rating", "message", "createdAt", "isManager", "answers", "tags")

    /**
     * id, productId and ownerName share this adapter; the last argument is the field name Moshi
     * reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Asking for the boxed Integer class lets this adapter return null, so reviewToId may be JSON
     * null or absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "reviewToId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "rating")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
        emptySet(), "createdAt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isManager")

    /**
     * The element type is ReviewDTO itself, so each answer is read by a ReviewDTO adapter, nesting
     * as deep as the JSON goes.
     */
    private val listOfReviewDTOAdapter: JsonAdapter<List<ReviewDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ReviewDTO::class.java), emptySet(), "answers")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * A capacity of 31 is the exact length of the built text: 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(capacity = 31) {
        append("GeneratedJsonAdapter(").append("ReviewDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ReviewDTO {
        reader.beginObject()
        // Every field starts as null, so after the loop a null means the name never appeared; a
        // repeated name overwrites the earlier value, so the last one wins.
        var id: String? = null
        var reviewToId: Int? = null
        var productId: String? = null
        var ownerName: String? = null
        var rating: Double? = null
        var message: String? = null
        var createdAt: Date? = null
        var isManager: Boolean? = null
        var answers: List<ReviewDTO>? = null
        var tags: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once, before the rest of the
                // object is read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                // reviewToId and message treat null and absence alike, and both end up as null in
                // the DTO.
                1 -> reviewToId = nullableIntAdapter.fromJson(reader)
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                    "productId", reader)
                3 -> ownerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerName",
                    "ownerName", reader)
                4 -> rating = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                    "rating", reader)
                5 -> message = nullableStringAdapter.fromJson(reader)
                6 -> createdAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                    "createdAt", reader)
                7 -> isManager = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isManager",
                    "isManager", reader)
                8 -> answers = listOfReviewDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answers",
                    "answers", reader)
                9 -> tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                    "tags", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required field still null was missing from the object and raises missingProperty,
        // checked in argument order; for {"id":"7"}, the first failure reported is productId.
        return ReviewDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            reviewToId = reviewToId,
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            ownerName = ownerName ?: throw Util.missingProperty("ownerName", "ownerName", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
            message = message,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            isManager = isManager ?: throw Util.missingProperty("isManager", "isManager", reader),
            answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
    }

    /**
     * All ten names are written, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: ReviewDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("reviewToId")
        // For a null reviewToId or message, the delegate writes a JSON null; whether the name and
        // the null appear in the output depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.reviewToId)
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("ownerName")
        stringAdapter.toJson(writer, value.ownerName)
        writer.name("rating")
        doubleAdapter.toJson(writer, value.rating)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value.createdAt)
        writer.name("isManager")
        booleanAdapter.toJson(writer, value.isManager)
        writer.name("answers")
        listOfReviewDTOAdapter.toJson(writer, value.answers)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
