/*
 * Converts InfoItemDTO to and from a JSON object with the keys title, value, factValue and
 * composition, using Moshi adapters obtained once in the constructor. fromJson reads fields into
 * locals and uses a bit mask to record whether composition appeared. It then builds the object
 * through either the primary constructor or Kotlin's default-argument constructor, which is found
 * by reflection and cached. toJson writes all four keys in a fixed order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class InfoItemDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoItemDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "value", "factValue", "composition")

    /**
     * Shared by title and value; fromJson turns a null result into an unexpectedNull error for
     * either key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "factValue")

    private val nullableListOfInfoItemDTOAdapter: JsonAdapter<List<InfoItemDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InfoItemDTO::class.java),
            emptySet(),
            "composition"
        )

    /**
     * Caches the reflective constructor lookup; volatile so other threads see the stored
     * reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InfoItemDTO>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("InfoItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): InfoItemDTO {
        var title: String? = null
        var value_: String? = null
        var factValue: String? = null
        var composition: List<InfoItemDTO>? = null
        // Bit 3 stands for the composition parameter; -1 marks every parameter as not given.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                1 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "value__",
                    "value",
                    reader
                )

                // Absent or null factValue both leave null; it has no mask bit, so it never takes
                // a default.
                2 -> factValue = nullableStringAdapter.fromJson(reader)
                3 -> {
                    composition = nullableListOfInfoItemDTOAdapter.fromJson(reader)
                    // Clears bit 3 even for an explicit JSON null, so null is kept rather than
                    // replaced by the default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 3 cleared is 0xfffffff7 (-9), meaning composition was present, so the
        // primary constructor is used; otherwise composition falls to its declared default.
        if (mask0 == 0xfffffff7.toInt()) run {
            return InfoItemDTO(
                title = title ?: throw missingProperty("title", "title", reader),
                value = value_ ?: throw missingProperty("value__", "value", reader),
                factValue = factValue,
                composition = composition
            )
        }
        val localConstructor: Constructor<InfoItemDTO> = this.constructorRef ?: InfoItemDTO::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Arguments follow the parameter order, then the mask and a null marker; a missing title
        // or value still throws first.
        return localConstructor.newInstance(
            title ?: throw missingProperty("title", "title", reader),
            value_ ?: throw missingProperty("value__", "value", reader),
            factValue,
            composition,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: InfoItemDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("factValue")
        nullableStringAdapter.toJson(writer, value_.factValue)
        writer.name("composition")
        nullableListOfInfoItemDTOAdapter.toJson(writer, value_.composition)
        writer.endObject()
    }
}
