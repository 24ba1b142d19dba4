/*
 * Reads and writes FavoriteItemDTO as a JSON object with "id" and "product" keys, handing each
 * value to an adapter taken from the Moshi instance at construction. fromJson accepts keys in any
 * order and skips unknown keys. It builds the object only after endObject, so both fields must be
 * present and non-null. toJson throws on a null value instead of writing JSON null.
 */
package ru.renrevo.data.models.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.product.ProductDTO

class FavoriteItemDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteItemDTO>() {
    /**
     * The index of each name here is the value selectName returns, so branch 0 is "id" and branch
     * 1 is "product"; reordering these names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "product")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val productDTOAdapter: JsonAdapter<ProductDTO> = moshi.adapter(ProductDTO::class.java, emptySet(), "product")

    /**
     * The capacity of 37 equals the length of "GeneratedJsonAdapter(FavoriteItemDTO)", which is 21
     * + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FavoriteItemDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): FavoriteItemDTO {
        var id: Int? = null
        var product: ProductDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given with an explicit JSON null throws unexpectedNull here. If the same
                // key appears twice, the later value overwrites the earlier one.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> product = productDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                -1 -> {
                    // The name and its value must both be consumed, or the next hasNext call would
                    // land inside the skipped value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty rather
        // than unexpectedNull.
        return FavoriteItemDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoriteItemDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("product")
        productDTOAdapter.toJson(writer, value.product)
        writer.endObject()
    }
}
