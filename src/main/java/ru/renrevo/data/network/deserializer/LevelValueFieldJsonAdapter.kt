/*
 * Moshi adapter for LevelValueField that reads icon and name and records in a bitmask which keys
 * appeared. When both keys appear, it calls the primary constructor directly. Otherwise it calls
 * Kotlin's synthetic defaults constructor, so absent properties take their declared defaults. That
 * constructor is looked up by reflection once and cached in a volatile field that all calls share.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LevelValueFieldJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LevelValueField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<LevelValueField>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LevelValueField"})"

    override fun fromJson(reader: JsonReader): LevelValueField {
        // Bit 0 stands for icon and bit 1 for name. A set bit means the key was absent, so its
        // default should be used.
        var mask0 = -1
        var icon: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, which marks icon as present even when its JSON value is null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen. If only icon
        // was present, mask0 stays at 0xfffffffe and the reflective path below is taken.
        if (mask0 == 0xFffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LevelValueField(
                    icon = icon,
                    name = name
            )
        }

        @Suppress("UNCHECKED_CAST")
        val constructor = this.constructorRef ?: LevelValueField::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot, and the mask tells the
        // constructor which arguments to replace with their defaults.
        return constructor.newInstance(
                icon,
                name,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: LevelValueField?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}
