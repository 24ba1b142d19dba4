/*
 * Reads and writes KglInfoDTO as a JSON object with the keys info, kglAdd and type, passing each
 * value to a nullable String or Int adapter taken from the Moshi instance. fromJson records in a
 * bit mask which keys it read. When all three were present it calls the primary constructor
 * directly. Otherwise it looks up the Kotlin defaults constructor by reflection, caches it in
 * constructorRef, and lets the mask choose which parameters take their declared defaults. toJson
 * writes the three keys back in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KglInfoDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KglInfoDTO>() {
    /**
     * Filled by the first fromJson call that lacks a key; volatile so that a constructor stored by
     * one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<KglInfoDTO>? = null

    /**
     * selectName returns the position of a name in this list, so the when branches in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "info",
            "kglAdd",
            "type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "info",
        )

    /**
     * Shared by kglAdd and type, which are both read as boxed Int so that a JSON null stays null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "kglAdd",
        )

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(")
            append("KglInfoDTO")
            append(')')
        }

    override fun fromJson(reader: JsonReader): KglInfoDTO {
        var info: String? = null
        var kglAdd: Int? = null
        var type: Int? = null
        // A cleared bit marks a field read from JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    kglAdd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, which means every key appeared; if only info
        // appeared, the mask is -2 and the reflective path runs instead.
        if (mask0 == -8) {
            return KglInfoDTO(
                info = info,
                kglAdd = kglAdd,
                type = type,
            )
        }
        // The signature is the three properties, then the int mask, then the marker type of the
        // defaults constructor; null is passed for the marker.
        val localConstructor: Constructor<KglInfoDTO> = this.constructorRef
            ?: KglInfoDTO::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(info, kglAdd, type, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: KglInfoDTO?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableStringAdapter.toJson(writer, value_.info)

        writer.name("kglAdd")
        nullableIntAdapter.toJson(writer, value_.kglAdd)

        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)

        writer.endObject()
    }
}
