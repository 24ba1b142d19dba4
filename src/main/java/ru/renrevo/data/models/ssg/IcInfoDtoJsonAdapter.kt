/*
 * Converts JSON objects to and from IcInfoDto, reading the icon property from the JSON name "ico".
 * fromJson matches names against options by index and reads every value through one shared
 * nullable string adapter, clearing a per-property bit in a mask. toJson writes the three fields
 * back under the same names. When all three names were read, the primary constructor is used;
 * otherwise a constructor found by reflection and cached in constructorRef takes the mask, so
 * absent properties keep their defaults.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The JSON class generated adapter for type [IcInfoDto] into a JSON.
 */
internal class IcInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IcInfoDto>() {
    /**
     * The positions here are the branch keys in fromJson, and "ico" must stay first so that it
     * lands in icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ico", "title", "description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<IcInfoDto>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("IcInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): IcInfoDto {
        var icon: String? = null
        var title: String? = null
        var description: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 2 are cleared, so this equality holds only when all three names appeared.
        // With only "ico" present, the mask keeps bits 1 and 2 set, and title and description take
        // their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            IcInfoDto(
                icon = icon,
                title = title,
                description = description
            )
        } else {
            val localConstructor: Constructor<IcInfoDto> = this.constructorRef ?:
            IcInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the constructor's parameter list: three values, the mask, then
            // null for the marker slot.
            localConstructor.newInstance(
                icon,
                title,
                description,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IcInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ico")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
