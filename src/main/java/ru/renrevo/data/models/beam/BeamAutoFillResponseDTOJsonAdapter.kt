/*
 * Reads and writes BeamAutoFillResponseDTO as a JSON object whose only key, products, is handed to
 * a ProductDTO list adapter taken from Moshi. fromJson scans keys in any order, ignores unknown
 * ones, and builds the object only once products has been seen.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.renrevo.data.models.product.ProductDTO

class BeamAutoFillResponseDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BeamAutoFillResponseDTO>() {

    /**
     * selectName returns the index of a matched key in this list, so 0 means products, and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products")

    private val listOfProductDTOAdapter: JsonAdapter<List<ProductDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDTO::class.java), emptySet(), "products")

    override fun fromJson(reader: JsonReader): BeamAutoFillResponseDTO {
        var products: List<ProductDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent key fails later as a missing
                // property.
                0 -> products = listOfProductDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("products", "products", reader)

                -1 -> {
                    // Both the name and the value must be skipped so that the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BeamAutoFillResponseDTO(
            products = products   ?: throw missingProperty("products", "products", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BeamAutoFillResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        listOfProductDTOAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BeamAutoFillResponseDTO)"
}
