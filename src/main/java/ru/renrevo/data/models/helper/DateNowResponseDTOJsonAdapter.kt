/*
 * Converts between DateNowResponseDTO and a JSON object whose only key is dateNow. fromJson
 * delegates the value to a LocalDateTime adapter obtained from Moshi and notes in a mask whether
 * the key appeared. A present key builds the object directly, while an absent one goes through the
 * cached default-argument constructor so the declared default applies. toJson always writes the
 * single key.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class DateNowResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DateNowResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dateNow")

    /**
     * Moshi has no built-in adapter for java.time types, so the Moshi passed in must have one
     * registered for LocalDateTime or this lookup fails.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter<LocalDateTime?>(
            LocalDateTime::class.java, emptySet(), "dateNow")

    @Volatile
    private var constructorRef: Constructor<DateNowResponseDTO>? = null

    override fun toString(): String{
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("DateNowResponseDTO").append(')').toString()}

    override
    fun fromJson(reader: JsonReader): DateNowResponseDTO {
        var dateNow: LocalDateTime? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dateNow = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Clearing bit 0 records that the key was present, even if its value was JSON
                    // null.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"dateNow": null} leaves 0xFFFFFFFE and calls the constructor with null, while
        // {} keeps -1 and lets the default fill the value.
        if (mask0 == 0xfffffffe.toInt()) {
            return DateNowResponseDTO(
                dateNow = dateNow
            )
        } else {
            val localConstructor: Constructor<DateNowResponseDTO> = this.constructorRef ?:
            DateNowResponseDTO::class.java.getDeclaredConstructor(
                LocalDateTime::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            return localConstructor.newInstance(
                dateNow,
                mask0,
                null)
        }
    }

    override
    fun toJson(writer: JsonWriter, value_: DateNowResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("dateNow")
        nullableLocalDateTimeAdapter.toJson(writer, value_.dateNow)
        writer.endObject()
    }
}
