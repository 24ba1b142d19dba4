/*
 * Converts RatingContainerDTO to and from a JSON object, using adapters taken from the given Moshi
 * for the dates and the item list. fromJson reads fields in any order, skips unknown names and
 * records in a bit mask which dates were read. It then builds the object directly or through a
 * cached reflective defaults constructor. toJson writes all three fields in a fixed order.
 */
package ru.renrevo.data.models.rating

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class RatingContainerDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RatingContainerDTO>() {
    /**
     * Name order fixes selectName's results: 0 dateStart, 1 dateEnd, 2 items, -1 anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateStart", "dateEnd",
            "items")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "dateStart")
    private val listOfRatingDTOAdapter: JsonAdapter<List<RatingDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RatingDTO::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<RatingContainerDTO>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("RatingContainerDTO").append(')') }

    override fun fromJson(reader: JsonReader): RatingContainerDTO {
        var dateStart: Date? = null
        var dateEnd: Date? = null
        var items: List<RatingDTO>? = null
        // Set bits mark parameters still needing defaults: bit 0 is dateStart and bit 1 is
        // dateEnd; reading a key clears its bit even when the JSON value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dateStart = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    dateEnd = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // An explicit null fails here; a missing key fails only after endObject.
                2 -> items = listOfRatingDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both dates leaves 0xfffffffc and the plain constructor runs; reading
        // only dateEnd leaves 0xfffffffd, so bit 0 makes dateStart take its default.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RatingContainerDTO(
                    dateStart = dateStart,
                    dateEnd = dateEnd,
                    items = items ?:
                            throw Util.missingProperty("items", "items", reader)
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    RatingContainerDTO::class.java.getDeclaredConstructor(Date::class.java,
                    Date::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the defaults constructor's marker parameter.
            return localConstructor.newInstance(
                    dateStart,
                    dateEnd,
                    items ?: throw Util.missingProperty("items", "items", reader),
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RatingContainerDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null dates are still written; Moshi drops them unless the writer serializes nulls.
        writer.beginObject()
        writer.name("dateStart")
        nullableDateAdapter.toJson(writer, value_.dateStart)
        writer.name("dateEnd")
        nullableDateAdapter.toJson(writer, value_.dateEnd)
        writer.name("items")
        listOfRatingDTOAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
