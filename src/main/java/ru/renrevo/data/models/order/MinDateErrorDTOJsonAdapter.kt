/*
 * Reads and writes MinDateErrorDTO as a JSON object with keys "message" and "minDate", delegating
 * each value to a String or nullable Date adapter taken from the supplied Moshi. Reading records
 * in a bit mask whether minDate appeared: if so the constructor is called directly, otherwise a
 * cached reflective constructor receiving the mask applies the default. Writing always emits both
 * keys in the same order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MinDateErrorDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MinDateErrorDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "minDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableDateAdapter: JsonAdapter<java.util.Date?> = moshi.adapter(java.util.Date::class.java, emptySet(), "minDate")

    /**
     * Filled on the first read that lacks minDate and reused after; volatile publishes it to other
     * threads, and a race merely repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MinDateErrorDTO>? = null

    override fun fromJson(reader: JsonReader): MinDateErrorDTO {
        var message: String? = null
        var minDate: java.util.Date? = null
        // -1 while "minDate" is absent, -3 once it has been read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for message throws here, while a missing message key throws only
                // after endObject.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> {
                    minDate = nullableDateAdapter.fromJson(reader)
                    // Clears bit 1 (-1 & ~2 = -3), so the default-arguments constructor takes
                    // minDate as given; an explicit JSON null is kept as null.
                    mask = -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -3) {
            return MinDateErrorDTO(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                minDate = minDate
            )
        }
        // "minDate" was absent: the synthetic default constructor supplies its default value
        val localConstructor: Constructor<MinDateErrorDTO> = this.constructorRef
            ?: MinDateErrorDTO::class.java.getDeclaredConstructor(
                String::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            message ?: throw Util.missingProperty("message", "message", reader),
            minDate,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: MinDateErrorDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("minDate")
        nullableDateAdapter.toJson(writer, value_.minDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MinDateErrorDTO)"
}
