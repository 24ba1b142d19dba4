/*
 * Converts KpiFilterDTO to and from a JSON object with one boolean key, active. Reading records in
 * a bit mask whether active was seen. It then calls the primary constructor, or, when active was
 * missing, the Kotlin synthetic defaults constructor so the declared default applies. Writing
 * always emits the key.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KpiFilterDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KpiFilterDTO>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("active")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "active")

    @Volatile
    private var constructorRef: Constructor<KpiFilterDTO>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "KpiFilterDTO" + ")"
    }

    override fun fromJson(reader: JsonReader): KpiFilterDTO? {
        var active: Boolean? = false
        // Every bit starts set, meaning absent, and reading active clears bit 0; for {} the mask
        // stays -1 and the defaults constructor supplies active = true.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for active throws instead of falling back to the default.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "active", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with only bit 0 cleared, so this branch runs only when active was read.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters were present
            KpiFilterDTO(
                    active!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    (KpiFilterDTO::class.java.getDeclaredConstructor(Boolean::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                        it })
            // A set bit 0 makes the constructor ignore the false placeholder and use the default;
            // the lookup is cached, and a race between threads only repeats it.
            localConstructor.newInstance(
                    active,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KpiFilterDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
