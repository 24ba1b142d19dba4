/*
 * Reads and writes BlockOtherProductDTO as a JSON object whose "name" key feeds the title property
 * and whose "products" key feeds the list. Both delegate adapters are built once from the Moshi
 * instance at construction. fromJson walks the object's keys through the options table, then
 * rejects the result unless both keys were seen. toJson always writes both keys, in a fixed order.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.product.ProductDTO

class BlockOtherProductDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlockOtherProductDTO>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfProductDTOAdapter: JsonAdapter<List<ProductDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProductDTO::class.java),
        emptySet(), "products"
    )

    /**
     * Positions here are the indices matched in fromJson: "name" is 0 and "products" is 1, so
     * reordering this list would swap which field gets which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "products")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BlockOtherProductDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BlockOtherProductDTO {
        var title: String? = null
        var products: List<ProductDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws unexpectedNull at once, while a key that
                // never appears is caught after the loop by missingProperty.
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "name", reader)
                1 -> products = listOfProductDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown keys are dropped with their values, so
                    // {"name":"A","x":1,"products":[]} reads as title "A" with an empty list.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BlockOtherProductDTO(
            title = title ?: throw Util.missingProperty("title", "name", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BlockOtherProductDTO?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.title)
        writer.name("products")
        listOfProductDTOAdapter.toJson(writer, value.products)
        writer.endObject()
    }
}
