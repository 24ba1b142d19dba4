/*
 * Reads and writes ModalTextDTO as a JSON object whose five keys match its property names, with
 * one nullable string adapter shared by all five. fromJson ignores unknown keys and clears one
 * mask bit for each known key it meets. If every key was seen, it uses the data class constructor;
 * otherwise it uses a reflective constructor that applies defaults for the missing keys. toJson
 * emits the keys in the same order as the options list.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ModalTextDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ModalTextDTO>() {
    /**
     * The index of a key in this list is what selectName returns and decides which mask bit the
     * matching branch clears, so reordering the keys means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noDate", "ExpressPickup", "ExpressDelivery", "PredPickup", "PredDelivery")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "noDate"
    )

    @Volatile
    private var constructorRef: Constructor<ModalTextDTO>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ModalTextDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ModalTextDTO {
        var noDate: String? = null
        var expressPickup: String? = null
        var expressDelivery: String? = null
        var pickUpPick: String? = null
        var predDelivery: String? = null
        // Each key that is read clears its bit, so with all five present the mask drops from -1 to
        // -32; if a key appears twice, the later value overwrites the earlier one and the same bit
        // is cleared again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    noDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    expressPickup = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    expressDelivery = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    pickUpPick = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    predDelivery = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
            }
        }
        reader.endObject()
        // For example, with only noDate and PredDelivery present the mask is -1 & ~1 & ~16 = -18,
        // so this test fails and the else branch runs with bits 1 to 3 still set.
        if (mask == -32) {
            return ModalTextDTO(noDate, expressPickup, expressDelivery, pickUpPick, predDelivery)
        } else {
            // Some fields were absent: use the synthetic constructor that applies the defaults by mask
            return (constructorRef ?: run {
                // The parameter types mirror the five String properties, followed by the int mask
                // and the marker, which newInstance receives as mask and null.
                val list = arrayOf(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                ModalTextDTO::class.java.getDeclaredConstructor(*list).apply { constructorRef = this }
            }).newInstance(noDate, expressPickup, expressDelivery, pickUpPick, predDelivery, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModalTextDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noDate")
        nullableStringAdapter.toJson(writer, value.noDate)
        writer.name("ExpressPickup")
        nullableStringAdapter.toJson(writer, value.ExpressPickup)
        writer.name("ExpressDelivery")
        nullableStringAdapter.toJson(writer, value.ExpressDelivery)
        writer.name("PredPickup")
        nullableStringAdapter.toJson(writer, value.PredPickup)
        writer.name("PredDelivery")
        nullableStringAdapter.toJson(writer, value.PredDelivery)
        writer.endObject()
    }
}
