/*
 * Reads and writes the JSON object that holds one optional "order" field for
 * OrderSetupResponseDTO, and hands the field's contents to the OrderDetailsDTO adapter. fromJson
 * records in a bit mask whether "order" appeared. If it did, the plain constructor is called.
 * Otherwise the Kotlin default-argument constructor is looked up by reflection, cached in
 * constructorRef and called with that mask, so the property takes its declared default.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

internal class OrderSetupResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OrderSetupResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order"
    )
    private val nullableOrderDetailsDTOAdapter: JsonAdapter<OrderDetailsDTO?> = moshi.adapter<OrderDetailsDTO?>(OrderDetailsDTO::class.java, emptySet(), "order")

    /**
     * Holds the reflected default-argument constructor after its first lookup; volatile so a
     * reference stored by one thread is seen by others, and a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderSetupResponseDTO>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("OrderSetupResponseDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): OrderSetupResponseDTO {
        var order: OrderDetailsDTO? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    order = nullableOrderDetailsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"order": null} clears bit 0, giving 0xfffffffe and the plain constructor with
        // order = null; {} leaves mask0 at -1, so the reflective path runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            OrderSetupResponseDTO(
                order = order,
            )
        } else {
            val localConstructor = this.constructorRef ?:
                OrderSetupResponseDTO::class.java.getDeclaredConstructor(OrderDetailsDTO::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
					this.constructorRef = it
				}
            // Bit 0 still set tells the constructor to use the default for order; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                order,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderSetupResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order")
        nullableOrderDetailsDTOAdapter.toJson(writer, value_.order)
        writer.endObject()
    }
}
