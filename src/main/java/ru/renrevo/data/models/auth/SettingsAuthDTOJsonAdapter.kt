/*
 * Converts SettingsAuthDTO to and from JSON, where both keys are optional and may be null.
 * fromJson records in a bit mask which keys appeared. When both appeared it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor through reflection, so
 * missing fields take their declared defaults. The reflected constructor is looked up once and
 * then cached.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsAuthDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsAuthDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "auth_wait_interval", "auth_wait_tries"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "interval"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "tryRepeat"
    )

    @Volatile
    private var constructorRef: Constructor<SettingsAuthDTO>? = null

    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(").append("SettingsAuthDTO").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): SettingsAuthDTO {
        reader.beginObject()

        var interval__: Double? = null
        var tryRepeat_: Int? = null
        // All bits start set. Bit 0 marks interval as absent and bit 1 marks tryRepeat as absent,
        // and each bit is cleared when its key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    interval__ = nullableDoubleAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field stays null instead
                    // of taking its default.
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    tryRepeat_ = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }
            }
        }
        reader.endObject()
        // Both fields present: call the primary constructor, otherwise the defaults constructor
        return when (mask0) {
            0xfffffffc.toInt() -> SettingsAuthDTO(
                interval = interval__,
                tryRepeat = tryRepeat_
            )

            else -> {
                // Two threads may both look up the constructor, but @Volatile makes the cached
                // reference visible and either lookup yields an equivalent constructor. Its
                // parameters are the two boxed fields, the int mask and the marker.
                val localConstructor = constructorRef
                    ?: SettingsAuthDTO::class.java.getDeclaredConstructor(
                        Double::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
                // For example, if only auth_wait_tries is read, mask0 is 0xfffffffd. Bit 0 is
                // still set, so interval gets its default 1.0 while tryRepeat keeps the value that
                // was read.
                localConstructor.newInstance(
                    interval__,
                    tryRepeat_,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SettingsAuthDTO?) {
        if (value_ == null) throw  NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("auth_wait_interval")
        nullableDoubleAdapter.toJson(writer, value_.interval)
        writer.name("auth_wait_tries")
        nullableIntAdapter.toJson(writer, value_.tryRepeat)
        writer.endObject()
    }
}
