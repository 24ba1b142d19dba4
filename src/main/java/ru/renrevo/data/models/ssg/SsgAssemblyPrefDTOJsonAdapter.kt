/*
 * Reads and writes SsgAssemblyPrefDTO as a JSON object with one "choices" key, and hands the list
 * itself to Moshi's List<ChoicesDTO> adapter. fromJson records in a bit mask whether the key
 * appeared. It then uses the plain constructor, or a default-argument constructor that it looks up
 * by reflection and caches.
 */
package ru.renrevo.data.models.ssg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SsgAssemblyPrefDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SsgAssemblyPrefDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("choices")

    /**
     * Nullable list adapter, so a JSON null for "choices" yields a null list.
     */
    private val nullableListOfChoicesDTOAdapter: JsonAdapter<List<ChoicesDTO>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ChoicesDTO::class.java), emptySet(), "choices")

    @Volatile
    private var constructorRef: Constructor<SsgAssemblyPrefDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SsgAssemblyPrefDTO)"

    override fun fromJson(reader: JsonReader): SsgAssemblyPrefDTO {
        reader.beginObject()
        var choices: List<ChoicesDTO>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    choices = nullableListOfChoicesDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"choices":[]} clears only bit 0, giving 0xfffffffe and this direct path.
        if (mask0 == 0xfffffffe.toInt()) {
            return SsgAssemblyPrefDTO(
                choices = choices
            )
        }
        // Missing properties fall back to their defaults via the synthetic constructor.
        val localConstructor: Constructor<SsgAssemblyPrefDTO> = this.constructorRef
            ?: SsgAssemblyPrefDTO::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For {} the mask stays -1, so bit 0 tells the constructor to apply the declared default
        // for choices; the trailing null fills the marker parameter.
        return localConstructor.newInstance(choices, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SsgAssemblyPrefDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always named; a null list is then written or dropped depending on the
        // writer's serializeNulls setting.
        writer.name("choices")
        nullableListOfChoicesDTOAdapter.toJson(writer, value_.choices)
        writer.endObject()
    }
}
