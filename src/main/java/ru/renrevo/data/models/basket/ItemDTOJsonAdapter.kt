/*
 * Reads and writes ItemDTO as a JSON object with the keys id, isSsg, name and note. fromJson
 * tracks which keys were present in the bits of mask0. When all four are present it calls the
 * ordinary constructor. Otherwise it uses the Kotlin defaults constructor, found once by
 * reflection and cached in constructorRef, and passes it the mask so that absent fields take their
 * defaults. toJson writes all four names in a fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class ItemDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDTO>() {

    override fun toString(): String {
        return StringBuilder(29).append("GeneratedJsonAdapter(").append("ItemDTO").append(')').toString()
    }

    /**
     * Index order must match the when branches in fromJson: 0 id, 1 isSsg, 2 name, 3 note.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isSsg", "name", "note")
    /**
     * javaObjectType asks for the boxed Integer type, so the adapter's type is the nullable
     * Integer rather than the primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSsg")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others; a race only
     * repeats the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ItemDTO>? = null

    override fun fromJson(reader: JsonReader): ItemDTO {
        reader.beginObject()
        var id: Int? = null
        var isSsg: Boolean? = null
        var name: String? = null
        var note: String? = null
        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // The bits are 1 for id, 2 for isSsg, 4 for name and 8 for note.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isSsg = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key appeared, even if its value
        // was null.
        if (mask0 == -16) {
            return ItemDTO(id, isSsg, name, note)
        }
        // The parameters are Integer, Boolean, two Strings, the Int mask and the marker type, in
        // that order, matching the defaults constructor.
        val constructorRef = this.constructorRef ?:
            ItemDTO::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // For example, JSON with only id and name gives -1 & ~1 & ~4 = -6; bits 1 and 3 stay set,
        // so isSsg and note take their defaults.
        return constructorRef.newInstance(id, isSsg, name, note, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("isSsg")
        nullableBooleanAdapter.toJson(writer, value_.isSsg)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
