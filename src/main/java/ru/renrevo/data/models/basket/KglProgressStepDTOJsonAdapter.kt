/*
 * Reads and writes KglProgressStepDTO as a JSON object, mapping the key "price" to top, "kgl" to
 * bottom and "current" to isCurrent. fromJson walks the keys once and clears one bit of a mask for
 * each known key it sees. If every key appeared, it calls the plain constructor; otherwise it
 * calls a cached reflective constructor that fills in defaults. toJson writes the three keys back
 * in the same order as the options list.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class KglProgressStepDTOJsonAdapter(moshi: Moshi) : JsonAdapter<KglProgressStepDTO>() {
    /**
     * The position of a key in this list is the index that selectName returns, so it must stay in
     * step with the when branches below and with the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "kgl", "current")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "top"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "isCurrent"
    )

    /**
     * Holds the reflective constructor after the first object that arrives with a key missing, so
     * later partial objects reuse it instead of looking it up again.
     */
    @Volatile
    private var constructorRef: Constructor<KglProgressStepDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("KglProgressStepDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): KglProgressStepDTO {
        var top: String? = null
        var bottom: String? = null
        var isCurrent: Boolean? = null
        // Starts with every bit set, and reading price, kgl and current clears bits 0, 1 and 2,
        // leaving -8 when all three appear; with only price and current the mask is -1 & ~1 & ~4 =
        // -6, so bit 1 stays set and bottom takes its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    top = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    bottom = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    isCurrent = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        if (mask == -8) {
            return KglProgressStepDTO(top, bottom, isCurrent)
        } else {
            // Some fields were absent: use the synthetic constructor that applies the defaults by mask
            return (constructorRef ?: run {
                val list = arrayOf(String::class.java, java.lang.String::class.java, java.lang.Boolean::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                KglProgressStepDTO::class.java.getDeclaredConstructor(*list).apply { constructorRef = this }
            }).newInstance(top, bottom, isCurrent, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: KglProgressStepDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.top)
        writer.name("kgl")
        nullableStringAdapter.toJson(writer, value.bottom)
        writer.name("current")
        nullableBooleanAdapter.toJson(writer, value.isCurrent)
        writer.endObject()
    }
}
