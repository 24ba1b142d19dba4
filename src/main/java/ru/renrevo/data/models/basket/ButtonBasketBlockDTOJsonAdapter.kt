/*
 * Reads and writes ButtonBasketBlockDTO as a JSON object with the optional string keys "title" and
 * "counter". fromJson keeps a bit mask of the keys it has read. When both keys are present it
 * calls the two-argument constructor directly. Otherwise it passes the mask to a reflectively
 * found constructor that fills in the defaults, and caches that constructor in constructorRef.
 * toJson always writes both keys in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonBasketBlockDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ButtonBasketBlockDTO>() {

    /**
     * Holds the constructor after the first lookup, so later objects with missing keys skip the
     * reflective search. Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ButtonBasketBlockDTO>? = null

    /**
     * selectName returns the index of the matched name here: 0 for title, 1 for counter, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "counter")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(ButtonBasketBlockDTO)"

    override fun fromJson(reader: JsonReader): ButtonBasketBlockDTO {
        var title: String? = null
        var counter: String? = null
        // A set bit marks a parameter that was not read and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    counter = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // An unknown key is skipped together with its whole value, nested or not, so
                    // extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both parameters were read and no default applies.
        if (mask0 == -4) {
            return ButtonBasketBlockDTO(title, counter)
        }
        // Some values are missing: use the synthetic constructor that fills in the defaults.
        val localConstructor = this.constructorRef
            ?: ButtonBasketBlockDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(title, counter, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ButtonBasketBlockDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("counter")
        nullableStringAdapter.toJson(writer, value_.counter)

        writer.endObject()
    }
}
