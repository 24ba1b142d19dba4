/*
 * Converts ActionProductShortDTO to and from a JSON object with the keys description, action and
 * icon. fromJson walks the object and matches each key by its index in options. It records which
 * keys appeared in a bitmask, then builds the object with the plain constructor when all three
 * were seen. Otherwise it uses the defaults-aware constructor, which it looks up by reflection and
 * caches. toJson always writes all three keys, even when a value is null.
 */
package ru.renrevo.data.models.productshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionProductShortDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionProductShortDTO>() {
    /**
     * Key positions here fix the indices 0, 1 and 2 that fromJson's when branches match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
        "action",
        "icon")

    /**
     * One nullable adapter serves all three fields, so an explicit JSON null is accepted and
     * stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    /**
     * Volatile lets every thread see the cached constructor; a race at worst repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActionProductShortDTO>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ActionProductShortDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ActionProductShortDTO {
        var description: String? = null
        var action: String? = null
        var icon: String? = null
        // Each bit that stays set marks a property left at its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 (value 1) to mark description as supplied; the other branches
                    // clear bits 1 and 2 in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    action = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    icon = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped, both name and value, so extra server fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask 0xfffffff8 means the low three bits are all cleared, so every key was present.
        // For example, JSON with only icon leaves 0xfffffffb, so description and action take their
        // defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return ActionProductShortDTO(
                description = description,
                action = action,
                icon = icon
            )
        } else {
            val localConstructor: Constructor<ActionProductShortDTO> =
                this.constructorRef ?: ActionProductShortDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                description,
                action,
                icon,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionProductShortDTO?) {
        // A null value is rejected here rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("action")
        this.nullableStringAdapter.toJson(writer, value_.action)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
