/*
 * Moshi adapter for SlotListDTO that maps "delivery" to listSlots and "day" to day, and leaves the
 * list elements and the date to adapters from Moshi. fromJson requires a non-null day, and
 * listSlots falls back to its constructor default when the key is absent.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class SlotListDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SlotListDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delivery", "day")

    /**
     * Built from a parameterized List<SlotItemDTO> type, so each element goes through the adapter
     * Moshi provides for SlotItemDTO.
     */
    private val nullableListOfSlotItemDTOAdapter: JsonAdapter<List<SlotItemDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SlotItemDTO::class.java), emptySet(),
            "listSlots")

    /**
     * Moshi has no built-in LocalDate support, so the Moshi instance passed in must be able to
     * supply this adapter.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "day")

    @Volatile
    private var constructorRef: Constructor<SlotListDTO>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SlotListDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SlotListDTO {
        var listSlots: List<SlotItemDTO>? = null
        var day: LocalDate? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    listSlots = nullableListOfSlotItemDTOAdapter.fromJson(reader)
                    // Clears bit 0 whenever "delivery" appears, even with a null value, so an
                    // explicit null is kept rather than replaced by the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // day was declared non-null but is null.
                    day = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day",
                        "day", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "delivery" present the mask is 0xfffffffe and the primary constructor
        // runs. Without it the mask stays -1, and the defaults constructor below supplies
        // listSlots.
        if (mask0 == 0xfffffffe.toInt()) {
            // Every property with a default was read, so the primary constructor suffices.
            return SlotListDTO(
                listSlots = listSlots,
                day = day ?: throw Util.missingProperty("day", "day", reader)
            )
        }
        // Looked up once and cached in the volatile field; the final null fills the marker
        // parameter.
        val localConstructor: Constructor<SlotListDTO> = this.constructorRef ?:
                SlotListDTO::class.java.getDeclaredConstructor(List::class.java, LocalDate::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            listSlots,
            day ?: throw Util.missingProperty("day", "day", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlotListDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delivery")
        nullableListOfSlotItemDTOAdapter.toJson(writer, value_.listSlots)
        writer.name("day")
        localDateAdapter.toJson(writer, value_.day)
        writer.endObject()
    }
}
