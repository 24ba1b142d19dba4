/*
 * Reads and writes RangePropertyDTO as a JSON object with Moshi. fromJson collects the six fields
 * by name and skips unknown names. It records in a bitmask which defaulted fields were present:
 * when all were, it calls the constructor directly, and otherwise it calls the Kotlin synthetic
 * defaults constructor, found by reflection and cached. toJson always writes all six fields in
 * declaration order, so its output can be read back without relying on defaults.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterPropertyDTO_RangePropertyDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterPropertyDTO.RangePropertyDTO>() {
    /**
     * selectName returns the index of each name in this list, so the order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "min",
        "max",
        "currentMin",
        "currentMax",
        "disabled",
        "selected"
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "min"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "disabled"
    )
    /**
     * Cached after the first lookup; volatile so other threads see the stored reference, though
     * two threads may each do the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<FilterPropertyDTO.RangePropertyDTO>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("FilterPropertyDTO.RangePropertyDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): FilterPropertyDTO.RangePropertyDTO {
        // min and max start null and have no default, so leaving either one out of the JSON ends
        // in missingProperty; the other four start at the same values as the constructor defaults.
        var min: Float? = null
        var max: Float? = null
        var currentMin: Float? = 0.0f
        var currentMax: Float? = 0.0f
        var disabled: Boolean? = false
        var selected: Boolean? = false
        // All bits set means every parameter takes its default; each branch below clears the bit
        // for the parameter it read, from bit 2 for currentMin through bit 5 for selected.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any field is rejected with unexpectedNull rather than
                // treated as absent.
                0 -> min = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
                    reader)
                1 -> max = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
                    reader)
                2 -> {
                    currentMin = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentMin", "currentMin", reader)
                    // Clearing bit 2 turns -1 into 0xfffffffb, so the synthetic constructor uses
                    // the value read instead of the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    currentMax = floatAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currentMax", "currentMax", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    disabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("disabled", "disabled", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    selected = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("selected", "selected", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 to 5 cleared, which is reached only when currentMin,
        // currentMax, disabled and selected were all present; if only selected is missing, for
        // example, mask0 is 0xffffffe3 and the reflective path runs.
        if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FilterPropertyDTO.RangePropertyDTO(
                min = min ?: throw Util.missingProperty("min", "min", reader),
                max = max ?: throw Util.missingProperty("max", "max", reader),
                currentMin = currentMin!!,
                currentMax = currentMax!!,
                disabled = disabled!!,
                selected = selected!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FilterPropertyDTO.RangePropertyDTO> =
                this.constructorRef ?:
                    FilterPropertyDTO.RangePropertyDTO::class.java.getDeclaredConstructor(
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the parameter types: the six values, then the mask saying which
            // of them to replace with defaults, then null for the marker parameter.
            return localConstructor.newInstance(
                min ?: throw Util.missingProperty("min", "min", reader),
                max ?: throw Util.missingProperty("max", "max", reader),
                currentMin,
                currentMax,
                disabled,
                selected,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FilterPropertyDTO.RangePropertyDTO?) {
        // Null is rejected here; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        floatAdapter.toJson(writer, value_.min)
        writer.name("max")
        floatAdapter.toJson(writer, value_.max)
        writer.name("currentMin")
        floatAdapter.toJson(writer, value_.currentMin)
        writer.name("currentMax")
        floatAdapter.toJson(writer, value_.currentMax)
        writer.name("disabled")
        booleanAdapter.toJson(writer, value_.disabled)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
