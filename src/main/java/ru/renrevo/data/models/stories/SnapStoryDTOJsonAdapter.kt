/*
 * Reads and writes SnapStoryDTO as a JSON object whose keys id, contentType and url are required
 * and non-null, while button is optional. fromJson walks the object's names, matching them by
 * index against options, and tracks in mask0 whether button appeared. That mask decides between
 * calling the primary constructor and a cached reflective call to Kotlin's default-filling
 * constructor. toJson writes all four keys every time.
 */
package ru.renrevo.data.models.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SnapStoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SnapStoryDTO>() {
    /**
     * Filled on the first fromJson call that lacks a button and reused after that; concurrent
     * first calls may each look it up, and the last store wins.
     */
    @Volatile
    private var constructorRef: Constructor<SnapStoryDTO>? = null

    /**
     * The name order here fixes the indices 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contentType", "url", "button")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "contentType")

    private val buttonAdapter: JsonAdapter<ButtonStoryDTO?> = moshi.adapter<ButtonStoryDTO?>(ButtonStoryDTO::class.java,
        emptySet(), "button")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SnapStoryDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SnapStoryDTO {
        var id: Int? = null
        var contentType: String? = null
        var url: String? = null
        var button: ButtonStoryDTO? = null
        // Bit mask for the default-filling constructor, where a set bit means that parameter takes
        // its default. -1 sets every bit, so all parameters are defaulted unless a bit is cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> contentType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contentType", "contentType", reader)
                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> {
                    button = buttonAdapter.fromJson(reader)
                    // -9 is -1 with bit 3 (value 8) cleared, which marks the fourth parameter,
                    // button, as supplied even when the JSON value is null.
                    mask0 = -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -9 means button was read, so every argument is known and the primary constructor
        // fits. A key repeated in the JSON is read again and its last value is kept.
        if (mask0 == -9) {
            return SnapStoryDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                contentType = contentType ?: throw Util.missingProperty("contentType",
                    "contentType", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                button = button
            )
        }
        // The button was absent, so the constructor that fills in defaults is used.
        val localConstructor: Constructor<SnapStoryDTO> = this.constructorRef
            ?: SnapStoryDTO::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                ButtonStoryDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 is still -1, so the constructor substitutes button's default for the passed
        // null. id, contentType and url have no defaults, so their passed values are used even
        // though their bits are set. The final null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            contentType ?: throw Util.missingProperty("contentType",
                "contentType", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            button,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SnapStoryDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("button")
        buttonAdapter.toJson(writer, value.button)
        writer.endObject()
    }
}
