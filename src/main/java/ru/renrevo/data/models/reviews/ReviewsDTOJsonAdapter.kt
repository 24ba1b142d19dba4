/*
 * Reads and writes ReviewsDTO JSON and keeps the Kotlin default values of the tag lists when their
 * keys are absent. fromJson records in a bit mask which defaulted parameters were read. It then
 * calls either the normal constructor or, through reflection, the constructor Kotlin provides for
 * default arguments. It passes the mask to that constructor so it fills in the unread lists.
 * toJson writes all three fields.
 */
package ru.renrevo.data.models.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReviewsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReviewsDTO>() {
    @Volatile
    private var constructorRef: Constructor<ReviewsDTO>? = null

    /**
     * Indices 0, 1 and 2 match the when branches; for the two list parameters they also match mask
     * bits 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reviews", "reviewsTags", "filterReviewsTags")

    private val listOfReviewDTOAdapter: JsonAdapter<List<ReviewDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ReviewDTO::class.java), emptySet(), "reviews")

    /**
     * reviewsTags and filterReviewsTags share this adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "reviewsTags")

    /**
     * A capacity of 32 is the length of the built text: 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(capacity = 32) {
        append("GeneratedJsonAdapter(").append("ReviewsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ReviewsDTO {
        reader.beginObject()
        var reviews: List<ReviewDTO>? = null
        var reviewsTags: List<String>? = null
        var filterReviewsTags: List<String>? = null
        // Bits of parameters with default values that were not read
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reviews = listOfReviewDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviews",
                    "reviews", reader)
                1 -> {
                    reviewsTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviewsTags",
                        "reviewsTags", reader)
                    // Clearing bit 1 (value 2) marks reviewsTags, the second constructor
                    // parameter, as supplied; a repeated key overwrites the list and leaves the
                    // bit cleared.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    filterReviewsTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterReviewsTags",
                        "filterReviewsTags", reader)
                    // Clears bit 2 (value 4) for filterReviewsTags, the third parameter.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which the mask reaches only when both tag
        // lists were read, so both locals hold lists here. For example, JSON with only reviews and
        // reviewsTags leaves the mask at 0xfffffffd, with bit 2 still set, so the else branch
        // runs.
        if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReviewsDTO(
                reviews = reviews ?: throw Util.missingProperty("reviews", "reviews", reader),
                reviewsTags = reviewsTags as List<String>,
                filterReviewsTags = filterReviewsTags as List<String>
            )
        } else {
            // Some parameters use their defaults, invoke the synthetic default constructor
            val localConstructor: Constructor<ReviewsDTO> = this.constructorRef
                ?: ReviewsDTO::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor uses the default for each parameter whose mask bit is still set, so
            // a null passed for an unread list becomes emptyList(); the trailing null fills the
            // marker parameter. A missing reviews key still fails, because it has no default.
            return localConstructor.newInstance(
                reviews ?: throw Util.missingProperty("reviews", "reviews", reader),
                reviewsTags,
                filterReviewsTags,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the current lists whether or not they came from defaults, so a key that was absent on
     * input comes back out as [].
     */
    override fun toJson(writer: JsonWriter, value: ReviewsDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reviews")
        listOfReviewDTOAdapter.toJson(writer, value.reviews)
        writer.name("reviewsTags")
        listOfStringAdapter.toJson(writer, value.reviewsTags)
        writer.name("filterReviewsTags")
        listOfStringAdapter.toJson(writer, value.filterReviewsTags)
        writer.endObject()
    }
}
