/*
 * Moshi adapter that reads and writes SlicingInfoDTO as a JSON object with four optional string
 * fields. fromJson matches keys through the precomputed options table, reads each value with one
 * shared nullable String adapter and records in a bit mask which keys appeared. When every key was
 * present it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * default-arguments constructor, looked up by reflection and cached in constructorRef, so absent
 * fields take their declared defaults. toJson writes the same four names in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SlicingInfoDTOJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<SlicingInfoDTO>() {
    /**
     * The key order here fixes the indices selectName returns: 0 to 3 map to the four fields in
     * this order, and -1 means any unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slicingInfoButtonTitle", "slicingInfoButtonDescription", "slicingInfoTitle", "slicingInfoDescription")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "slicingInfoButtonTitle")

    /**
     * Filled on first need and reused afterwards; volatile so other threads see the stored value,
     * though concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<SlicingInfoDTO>? = null

    override fun fromJson(reader: JsonReader): SlicingInfoDTO {
        var slicingInfoButtonTitle: kotlin.String? = null
        var slicingInfoButtonDescription: kotlin.String? = null
        var slicingInfoTitle: kotlin.String? = null
        var slicingInfoDescription: kotlin.String? = null
        // Starts with every bit set; reading a key clears its bit, bit 0 for the first key through
        // bit 3 for the last, and a repeated key simply overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
              0 -> {
                slicingInfoButtonTitle = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000001.inv()
              }
              1 -> {
                slicingInfoButtonDescription = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000002.inv()
              }
              2 -> {
                slicingInfoTitle = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000004.inv()
              }
              3 -> {
                slicingInfoDescription = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000008.inv()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            }
        }
        reader.endObject()
        // True only when all four low bits were cleared. Example: JSON holding just
        // slicingInfoTitle leaves mask0 at 0xfffffffb, so the else branch runs with bits 0, 1 and
        // 3 set and those three fields take their defaults; an explicit JSON null still clears its
        // bit and yields null.
        if (mask0 == 0xfffffff0.toInt()) {
            return SlicingInfoDTO(
                slicingInfoButtonTitle = slicingInfoButtonTitle,
                slicingInfoButtonDescription = slicingInfoButtonDescription,
                slicingInfoTitle = slicingInfoTitle,
                slicingInfoDescription = slicingInfoDescription
            )
        } else {
            val localConstructor: java.lang.reflect.Constructor<SlicingInfoDTO> = this.constructorRef ?:
                SlicingInfoDTO::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java,
                    kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The set bits in mask0 tell the synthetic constructor which parameters to replace
            // with defaults, and the trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                slicingInfoButtonTitle,
                slicingInfoButtonDescription,
                slicingInfoTitle,
                slicingInfoDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SlicingInfoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written, but whether a null value shows up in the output depends on the
        // writer's serializeNulls setting.
        writer.name("slicingInfoButtonTitle")
        nullableStringAdapter.toJson(writer, value_.slicingInfoButtonTitle)
        writer.name("slicingInfoButtonDescription")
        nullableStringAdapter.toJson(writer, value_.slicingInfoButtonDescription)
        writer.name("slicingInfoTitle")
        nullableStringAdapter.toJson(writer, value_.slicingInfoTitle)
        writer.name("slicingInfoDescription")
        nullableStringAdapter.toJson(writer, value_.slicingInfoDescription)
        writer.endObject()
    }

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(" + "SlicingInfoDTO" + ")"
}
