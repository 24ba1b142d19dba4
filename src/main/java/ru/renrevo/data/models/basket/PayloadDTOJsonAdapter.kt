/*
 * Turns a JSON object into a PayloadDTO and back, handing the "date" value itself to whatever
 * LocalDateTime adapter the supplied Moshi provides. fromJson records in a bit mask whether "date"
 * appeared, then picks either the plain constructor or a defaults constructor found by reflection
 * once and cached in constructorRef. toJson always writes the single key.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class PayloadDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayloadDTO>() {
    /**
     * selectName returns index 0 for "date"; any other key yields -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("date")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<PayloadDTO>? = null

    /**
     * Capacity 32 is exactly the length of the resulting text: 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PayloadDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PayloadDTO {
        var date: LocalDateTime? = null
        // Each read property clears its bit; bits still set select the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "date" present, mask0 becomes -1 and 0xfffffffe, which equals 0xfffffffe
        // and takes this path; with it absent, mask0 stays -1 and the else branch runs.
        if (mask0 == 0xfffffffe.toInt()) {
            return PayloadDTO(
                date = date,
            )
        } else {
            val localConstructor: Constructor<PayloadDTO> = this.constructorRef ?:
                    PayloadDTO::class.java.getDeclaredConstructor(LocalDateTime::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                date,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PayloadDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableLocalDateTimeAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
