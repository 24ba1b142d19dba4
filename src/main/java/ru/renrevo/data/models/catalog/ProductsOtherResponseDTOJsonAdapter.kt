/*
 * Reads and writes ProductsOtherResponseDTO as a JSON object with the keys blocks, description and
 * header. fromJson gathers the values into locals and uses a bitmask to record whether header
 * appeared. If it did, fromJson calls the primary constructor directly. If not, it calls the
 * Kotlin default-argument constructor by reflection, so header's declared default applies. That
 * constructor is cached in constructorRef after the first lookup. toJson always writes all three
 * keys.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ProductsOtherResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ProductsOtherResponseDTO>() {

    /**
     * Volatile makes a constructor cached on one thread visible to the others; concurrent first
     * calls may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProductsOtherResponseDTO>? = null

    private val options = JsonReader.Options.of("blocks", "description", "header")

    private val listOfBlockOtherProductDTOAdapter: JsonAdapter<List<BlockOtherProductDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BlockOtherProductDTO::class.java), emptySet(), "items")

    /**
     * One adapter serves both description and header, and a JSON null gives a null string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString() = "GeneratedJsonAdapter(${"ProductsOtherResponseDTO"})"

    override fun fromJson(reader: JsonReader): ProductsOtherResponseDTO {
        var items: List<BlockOtherProductDTO>? = null
        var description: String? = null
        var header: String? = null
        // Default-argument mask: bit 2 is cleared once "header" has been read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = listOfBlockOtherProductDTOAdapter.fromJson(reader) ?: throw unexpectedNull("items", "blocks", reader)
                // Description has no default, so an absent key and a null value both give null and
                // leave the mask unchanged.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    // Header's bit is cleared even when the value is null, so an explicit null is
                    // kept rather than replaced by the default.
                    mask = -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only -1 or -5 can reach this point, so this check tells whether header appeared.
        if (mask == -5) {
            return ProductsOtherResponseDTO(
                items = items ?: throw missingProperty("items", "blocks", reader),
                description = description,
                header = header
            )
        }
        // Header missing: let the synthetic default constructor fill it in
        val localConstructor = this.constructorRef ?: ProductsOtherResponseDTO::class.java.getDeclaredConstructor(
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The arguments are the three fields (header is still null here), the mask telling the
        // constructor to default header, and null for the marker parameter; items is still checked
        // for absence first.
        return localConstructor.newInstance(
            items ?: throw missingProperty("items", "blocks", reader),
            description,
            header,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductsOtherResponseDTO?) {
        // Null values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("blocks")
        listOfBlockOtherProductDTOAdapter.toJson(writer, value.items)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value.header)
        writer.endObject()
    }
}
