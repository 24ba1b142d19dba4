/*
 * Converts SlotItemDTO to and from JSON objects keyed "slotNum", "name" and "isExpress", and hands
 * each value to an adapter obtained from the given Moshi instance. fromJson records in a bit mask
 * which defaultable fields appeared, then picks either the primary constructor or the Kotlin
 * defaults constructor. toJson always writes all three keys.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SlotItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotItemDTO>() {
    /**
     * selectName returns an index in this order, so the when branches 0, 1 and 2 must keep
     * matching it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slotNum", "name", "isExpress")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "slotNum")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpress")

    /**
     * Filled lazily by the first read that needs defaults; if two threads race here, the
     * reflective lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<SlotItemDTO>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SlotItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SlotItemDTO {
        var slotNum: Int? = null
        var name: String? = null
        var isExpress: Boolean? = null
        // Starts with every bit set. Bit 1 is cleared when "name" is present and bit 2 when
        // "isExpress" is, even if the value is JSON null, so an explicit null is passed instead of
        // the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // slotNum was declared non-null but is null.
                    slotNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotNum",
                        "slotNum", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    isExpress = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra payload fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both name and isExpress gives -1 & ~2 & ~4 = 0xfffffff9, so the primary
        // constructor runs. With only name read, the mask is 0xfffffffd and the branch below is
        // taken.
        if (mask0 == 0xfffffff9.toInt()) {
            // Every property with a default was read, so the primary constructor suffices.
            return SlotItemDTO(
                slotNum = slotNum ?: throw Util.missingProperty("slotNum", "slotNum", reader),
                name = name,
                isExpress = isExpress
            )
        }
        // Bits still set in the mask tell the synthetic constructor which parameters take their
        // declared defaults, and the trailing null fills the marker parameter.
        val localConstructor: Constructor<SlotItemDTO> = this.constructorRef ?:
                SlotItemDTO::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                        Boolean::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            slotNum ?: throw Util.missingProperty("slotNum", "slotNum", reader),
            name,
            isExpress,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlotItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slotNum")
        intAdapter.toJson(writer, value_.slotNum)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("isExpress")
        nullableBooleanAdapter.toJson(writer, value_.isExpress)
        writer.endObject()
    }
}
