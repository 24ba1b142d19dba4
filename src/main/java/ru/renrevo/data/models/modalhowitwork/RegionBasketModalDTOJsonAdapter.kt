/*
 * Converts RegionBasketModalDTO to and from JSON with Moshi, sending all five fields through one
 * shared nullable TypeOrderDTO adapter. Reading matches keys against a fixed options table and
 * records in a bit mask which keys appeared. It then builds the object with the plain constructor
 * when every key was seen. Otherwise it uses the Kotlin defaults constructor, found by reflection
 * and cached. Writing emits all five keys in a fixed order, with null fields passed to the writer
 * as nulls.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class RegionBasketModalDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegionBasketModalDTO>() {
    /**
     * Holds the reflective constructor after its first lookup. Volatile makes the stored reference
     * visible to other threads; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RegionBasketModalDTO>? = null

    /**
     * The order of these names fixes the indices that selectName returns, from 0 for noDate to 4
     * for ExpressDelivery. Reordering them would misroute the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noDate", "PredPickup",
        "PredDelivery", "ExpressPickup", "ExpressDelivery")

    /**
     * A single adapter serves every field, since all five share the TypeOrderDTO type.
     */
    private val nullableTypeOrderDTOAdapter: JsonAdapter<TypeOrderDTO?> =
        moshi.adapter(TypeOrderDTO::class.java, emptySet(), "noDate")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RegionBasketModalDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): RegionBasketModalDTO {
        var noDate: TypeOrderDTO? = null
        var predPickup: TypeOrderDTO? = null
        var predDelivery: TypeOrderDTO? = null
        var expressPickup: TypeOrderDTO? = null
        var expressDelivery: TypeOrderDTO? = null
        // Starts with all 32 bits set, and each key read clears its own bit, from bit 0 for noDate
        // to bit 4 for ExpressDelivery. A bit still set later means the constructor should use
        // that parameter's default. A key present with a JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    noDate = nullableTypeOrderDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1u.inv().toInt())
                }
                1  -> {
                    predPickup = nullableTypeOrderDTOAdapter.fromJson(reader)
                    mask0 = (mask0 and (2u.inv().toInt()))
                }
                2 -> {
                    predDelivery = nullableTypeOrderDTOAdapter.fromJson(reader)
                    mask0 = (mask0 and (4u.inv().toInt()))
                }
                3 -> {
                    expressPickup = nullableTypeOrderDTOAdapter.fromJson(reader)
                    mask0 = (mask0 and (8u.inv().toInt()))
                }
                4 -> {
                    expressDelivery = nullableTypeOrderDTOAdapter.fromJson(reader)
                    mask0 = (mask0 and (16u.inv().toInt()))
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has only bits 0 to 4 cleared, meaning every key was seen. For example, if
        // only noDate and PredPickup arrive, the mask is 0xfffffffc. The reflective branch then
        // runs, and the other three fields take their null defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            RegionBasketModalDTO(
                noDate = noDate,
                predPickup = predPickup,
                predDelivery = predDelivery,
                expressPickup = expressPickup,
                expressDelivery = expressDelivery,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RegionBasketModalDTO> = this.constructorRef
                ?: RegionBasketModalDTO::class.java.getDeclaredConstructor(
                    TypeOrderDTO::class.java,
                    TypeOrderDTO::class.java,
                    TypeOrderDTO::class.java,
                    TypeOrderDTO::class.java,
                    TypeOrderDTO::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with defaults;
            // the trailing marker argument is always null.
            localConstructor.newInstance(
                noDate,
                predPickup,
                predDelivery,
                expressPickup,
                expressDelivery,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegionBasketModalDTO?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() makes it write null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, in the same order as the options table, whichever
        // keys were present when the object was read.
        writer.beginObject()
        writer.name("noDate")
        nullableTypeOrderDTOAdapter.toJson(writer, value_.noDate)
        writer.name("PredPickup")
        nullableTypeOrderDTOAdapter.toJson(writer, value_.predPickup)
        writer.name("PredDelivery")
        nullableTypeOrderDTOAdapter.toJson(writer, value_.predDelivery)
        writer.name("ExpressPickup")
        nullableTypeOrderDTOAdapter.toJson(writer, value_.expressPickup)
        writer.name("ExpressDelivery")
        nullableTypeOrderDTOAdapter.toJson(writer, value_.expressDelivery)
        writer.endObject()
    }
}
