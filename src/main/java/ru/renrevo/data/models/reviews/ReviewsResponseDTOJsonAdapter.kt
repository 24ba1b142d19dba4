/*
 * Reads and writes ReviewsResponseDTO as a JSON object with one required key, reviews, and hands
 * the nested value to the ReviewsDTO adapter obtained from Moshi. fromJson skips unknown keys and
 * fails when reviews is absent or null, while toJson refuses a null value.
 */
package ru.renrevo.data.models.reviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ReviewsResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReviewsResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reviews")

  private val reviewsDTOAdapter: JsonAdapter<ReviewsDTO> =
      moshi.adapter(ReviewsDTO::class.java, emptySet(), "reviews")

  /**
   * Capacity 40 matches the result: 21 characters of prefix, 18 of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReviewsResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ReviewsResponseDTO {
    var reviews: ReviewsDTO? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives index 0 for reviews and -1 for any other key; if reviews repeats, the
      // last value wins.
      when (reader.selectName(options)) {
        0 -> reviews = reviewsDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reviews",
            "reviews", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReviewsResponseDTO(
        reviews = reviews ?: throw Util.missingProperty("reviews", "reviews", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReviewsResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reviews")
    reviewsDTOAdapter.toJson(writer, value_.reviews)
    writer.endObject()
  }
}
