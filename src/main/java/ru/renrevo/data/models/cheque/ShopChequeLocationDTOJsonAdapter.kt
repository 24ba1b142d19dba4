/*
 * Converts ShopChequeLocationDTO to and from a JSON object with the keys "coords" and
 * "fullAddress". Nested coordinates go to the adapter Moshi supplies for CoordDTO, and the address
 * goes to its String adapter. Reading fills nullable locals, ignores unknown keys and builds the
 * object only after the closing brace. Writing emits both keys in the same order.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.shop.CoordDTO

class ShopChequeLocationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShopChequeLocationDTO>() {
    /**
     * Index 0 selects "coords" and 1 selects "fullAddress". The property name "address" is used
     * only for adapter lookup and error messages.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coords", "fullAddress")
    private val coordDTOAdapter: JsonAdapter<CoordDTO> =
            moshi.adapter(CoordDTO::class.java, emptySet(), "coords")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "address")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ShopChequeLocationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ShopChequeLocationDTO {
        var coords: CoordDTO? = null
        var address: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coords = coordDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coords", "coords", reader)
                1 -> {
                    // An explicit JSON null fails here at once. A key that never appears fails
                    // later, in the constructor call below.
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "fullAddress", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopChequeLocationDTO(
                coords ?: throw Util.missingProperty("coords", "coords", reader),
                address ?: throw Util.missingProperty("address", "fullAddress", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShopChequeLocationDTO?) {
        // Null is rejected rather than written as JSON null. Wrapping the adapter with nullSafe()
        // allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coords")
        coordDTOAdapter.toJson(writer, value_.coords)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value_.address)
        writer.endObject()
    }
}
