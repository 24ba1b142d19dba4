/*
 * Reads and writes AchievementProgressDTO as a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against options and parses its value with the nullable adapter for its type,
 * while a bit mask records which keys appeared. When all four appeared the data class constructor
 * is called directly; otherwise a cached reflective constructor receives the mask so that absent
 * properties take their declared defaults. toJson writes the properties back through the same
 * adapters.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AchievementProgressDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AchievementProgressDTO>() {
    /**
     * The order here fixes the indices that selectName returns: 0 name, 1 type, 2 showOnList, 3
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "type",
        "showOnList",
        "value")

    /**
     * Shared by both the name and the value properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableAchievementTypeDTOAdapter: JsonAdapter<AchievementTypeDTO?> =
        moshi.adapter(AchievementTypeDTO::class.java, emptySet(), "type")

    /**
     * Uses the boxed Boolean class so that a JSON null can be returned.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "showOnList")

    /**
     * Looked up on first use and then reused; threads that race here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AchievementProgressDTO>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AchievementProgressDTO").append(')')
        }

    override fun fromJson(reader: JsonReader): AchievementProgressDTO {
        var name: String? = null
        var type: AchievementTypeDTO? = null
        var showOnList: Boolean? = null
        var value: String? = null
        // Bits cleared here mark the properties present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, and that key is skipped together with its
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableAchievementTypeDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    showOnList = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each present key clears one of the low four bits, so having all four present leaves
        // exactly 0xfffffff0. If only name and value appear, the mask is 0xfffffff6, and its set
        // bits tell the defaults constructor to use the defaults for type and showOnList.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AchievementProgressDTO(
                name = name,
                type = type,
                showOnList = showOnList,
                value = value)
        }
        // Otherwise use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<AchievementProgressDTO> = this.constructorRef
            ?: AchievementProgressDTO::class.java.getDeclaredConstructor(
                String::class.java,
                AchievementTypeDTO::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passes the mask after the four values, then null for the marker parameter that selects
        // the synthetic constructor.
        return localConstructor.newInstance(
            name,
            type,
            showOnList,
            value,
            mask0,
            null)
    }

    /**
     * A null object is rejected rather than written; the four names go to the writer in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value: AchievementProgressDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        nullableAchievementTypeDTOAdapter.toJson(writer, value.type)
        writer.name("showOnList")
        nullableBooleanAdapter.toJson(writer, value.showOnList)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
