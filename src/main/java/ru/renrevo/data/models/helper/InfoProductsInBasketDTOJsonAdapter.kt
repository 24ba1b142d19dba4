/*
 * Reads and writes InfoProductsInBasketDTO as a JSON object with a single "description" key
 * holding a nested StringsModelDTO. fromJson records in mask whether that key appeared. It then
 * calls the constructor directly, or, if the key was absent, calls the cached synthetic defaults
 * constructor so the declared default applies.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InfoProductsInBasketDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoProductsInBasketDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")

    private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
        moshi.adapter(
            StringsModelDTO::class.java, emptySet(),
            "description"
        )

    @Volatile
    private var constructorRef: Constructor<InfoProductsInBasketDTO>? = null

    /**
     * 45 is the exact result length: a 21-character prefix, the 23-character class name and ')'.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InfoProductsInBasketDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): InfoProductsInBasketDTO {
        reader.beginObject()
        var description: StringsModelDTO? = null
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = nullableStringsModelDTOAdapter.fromJson(reader)
                    // With one property, mask is assigned its final value outright instead of
                    // being and-ed. The value equals -1 with bit 0 cleared, which is what the
                    // check after the loop looks for.
                    mask = 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InfoProductsInBasketDTO(
                description
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InfoProductsInBasketDTO> = this.constructorRef ?: InfoProductsInBasketDTO::class.java.getDeclaredConstructor(
                StringsModelDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // This is reached only when "description" never appeared. mask is still -1, so bit 0
            // is set and the constructor substitutes the declared default null; the last null
            // fills the marker parameter.
            return localConstructor.newInstance(description, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InfoProductsInBasketDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringsModelDTOAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
