/*
 * Reads and writes MiasnovFilterDTO as a JSON object with seven boolean keys. The options table
 * maps each key to an index, one boolean adapter decodes every value, and each key read clears its
 * own bit in a 32-bit mask. After the object ends, a mask with all seven low bits cleared calls
 * the primary constructor. Otherwise the cached synthetic defaults constructor fills missing
 * fields with their declared defaults. toJson writes all seven keys in declaration order.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiasnovFilterDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiasnovFilterDTO>() {
    /**
     * Index order here fixes the bit each key owns, from active at bit 0 through badge at bit 6.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("active", "meat", "milk", "bread", "vegetables", "coffee",
            "badge")

    /**
     * One adapter serves all seven fields, since each is a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "active")

    /**
     * Filled on first use of the defaults path; volatile so other threads see the cached
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MiasnovFilterDTO>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MiasnovFilterDTO" + ")"
    }

    override fun fromJson(reader: JsonReader): MiasnovFilterDTO? {
        var active: Boolean? = false
        var meat: Boolean? = false
        var milk: Boolean? = false
        var bread: Boolean? = false
        var vegetables: Boolean? = false
        var coffee: Boolean? = false
        var badge: Boolean? = false
        // Bits start set, meaning absent; for example {"meat":true,"coffee":true} clears bits 1
        // and 5, leaving 0xffffffdd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than falling back to the default, and a repeated
                    // key overwrites the earlier value.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "active", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    meat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meat",
                            "meat", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    milk = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("milk",
                            "milk", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bread = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bread",
                            "bread", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    vegetables = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("vegetables", "vegetables", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    coffee = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coffee",
                            "coffee", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    badge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge",
                            "badge", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects or arrays included, so
                    // extra keys do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, reached only when all seven keys appeared.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters were present
            MiasnovFilterDTO(
                    active!!, meat!!, milk!!, bread!!, vegetables!!, coffee!!, badge!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                    (MiasnovFilterDTO::class.java.getDeclaredConstructor(Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // Absent keys get false placeholders, and their still-set bits make the constructor
            // apply defaults, so the example above yields active, meat and coffee true and the
            // others false.
            localConstructor.newInstance(
                    active,
                    meat,
                    milk,
                    bread,
                    vegetables,
                    coffee,
                    badge,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MiasnovFilterDTO?) {
        // A null filter is refused here; the message points callers to nullSafe for nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("meat")
        booleanAdapter.toJson(writer, value_.meat)
        writer.name("milk")
        booleanAdapter.toJson(writer, value_.milk)
        writer.name("bread")
        booleanAdapter.toJson(writer, value_.bread)
        writer.name("vegetables")
        booleanAdapter.toJson(writer, value_.vegetables)
        writer.name("coffee")
        booleanAdapter.toJson(writer, value_.coffee)
        writer.name("badge")
        booleanAdapter.toJson(writer, value_.badge)
        writer.endObject()
    }
}
