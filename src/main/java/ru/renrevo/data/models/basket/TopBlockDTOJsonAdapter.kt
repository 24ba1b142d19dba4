/*
 * Moshi adapter converting TopBlockDTO to and from a JSON object with the keys title and subTitle.
 * fromJson records in a bit mask which keys appeared. With both present it calls the constructor
 * directly; otherwise the reflected default-arguments constructor, cached in constructorRef, fills
 * the absent fields with their defaults. toJson always emits both names.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopBlockDTOJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<TopBlockDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<TopBlockDTO>? = null

    override fun fromJson(reader: JsonReader): TopBlockDTO {
        var title: kotlin.String? = null
        var subTitle: kotlin.String? = null
        // Bit 0 stands for title and bit 1 for subTitle; a bit still set after the loop means that
        // key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
              0 -> {
                title = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000001.inv()
              }
              1 -> {
                subTitle = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000002.inv()
              }
              -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. Example: JSON with only subTitle leaves
        // 0xfffffffe, so the reflective path runs and title gets its default of null.
        if (mask0 == 0xfffffffc.toInt()) {
            return TopBlockDTO(
                title = title,
                subTitle = subTitle
            )
        } else {
            val localConstructor: java.lang.reflect.Constructor<TopBlockDTO> = this.constructorRef ?:
                TopBlockDTO::class.java.getDeclaredConstructor(kotlin.String::class.java,
                    kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's order: the fields, then the mask, then
            // null for the marker.
            return localConstructor.newInstance(
                title,
                subTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopBlockDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.endObject()
    }

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(" + "TopBlockDTO" + ")"
}
