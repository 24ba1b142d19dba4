/*
 * Moshi adapter that reads and writes ComponentList as a JSON object whose one key "Components"
 * holds a list of Component values. The list adapter is fetched from the Moshi instance once, at
 * construction, and both fromJson and toJson reuse it. Reading walks the object's keys, parses the
 * list when the key matches, and skips every other key together with its value.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ComponentListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComponentList>() {
    /**
     * fromJson matches index 0 of these options, and selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Components")

    private val listOfComponentAdapter: JsonAdapter<List<Component>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Component::class.java),
            emptySet(), "components")

    override fun toString(): String = "GeneratedJsonAdapter(${"ComponentList"})"

    override fun fromJson(reader: JsonReader): ComponentList {
        var components: List<Component>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Key matching is exact, so a lowercase "components" key falls into the -1 branch and
            // is skipped.
            when (reader.selectName(options)) {
                0 ->
                    components = listOfComponentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("components", "Components", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("USELESS_CAST")
        return ComponentList(
                components = components ?: throw Util.missingProperty("components", "Components", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ComponentList?): Unit {
        // Null input is rejected, so a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Components")
        listOfComponentAdapter.toJson(writer, value_.components)
        writer.endObject()
    }
}
