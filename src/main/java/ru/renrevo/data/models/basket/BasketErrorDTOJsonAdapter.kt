/*
 * Reads and writes BasketErrorDTO as JSON through Moshi, using per-type adapters that are taken
 * from the Moshi instance when this adapter is built. fromJson walks the object's keys, records
 * which defaulted fields appeared in a bitmask, and then builds the object in one of two ways:
 * through the normal constructor, or through the synthetic default-argument constructor found by
 * reflection. toJson writes the three fields back out.
 */
package ru.renrevo.data.models.basket


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BasketErrorDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketErrorDTO>() {
    /**
     * selectName returns the position of a matched name (0, 1 or 2), and the when branches in
     * fromJson depend on this order, so changing it breaks the mapping.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderAllow", "banType", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "orderAllow"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "banType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The defaults constructor is looked up by reflection the first time it is needed and then
     * reused, and Volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<BasketErrorDTO>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("BasketErrorDTO").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BasketErrorDTO {
        // All bits start set, and reading banType clears bit 1 while reading message clears bit 2.
        // Any bit still set tells the defaults constructor to use that parameter's default value.
        var mask0 = -1
        var orderAllow: Boolean? = null
        var banType: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    orderAllow = booleanAdapter.fromJson(reader)
                    // orderAllow has no default, so an explicit JSON null is rejected here. A
                    // repeated key overwrites the value read earlier.
                    if (orderAllow == null) {
                        throw Util.unexpectedNull(
                            "orderAllow", "orderAllow", reader
                        )
                    }
                }

                1 -> {
                    banType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared.
        // Example: if only banType is present, the mask is 0xfffffffd, bit 2 is still set, and
        // message falls back to its default.
        return if (mask0 == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            BasketErrorDTO(
                orderAllow = orderAllow
                    ?: throw Util.missingProperty("orderAllow", "orderAllow", reader),
                banType = banType,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BasketErrorDTO> =
                this.constructorRef
                    ?: BasketErrorDTO::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.constructorRef = it }
            // The trailing mask and null marker fill the extra parameters of the synthetic
            // constructor. A missing orderAllow still throws before this call.
            localConstructor.newInstance(
                orderAllow
                    ?: throw Util.missingProperty("orderAllow", "orderAllow", reader),
                banType,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BasketErrorDTO?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Names are written in a fixed order, whatever order the keys had when the object was
        // read.
        writer.beginObject()
        writer.name("orderAllow")
        booleanAdapter.toJson(writer, value_.orderAllow)
        writer.name("banType")
        nullableIntAdapter.toJson(writer, value_.banType)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
