/*
 * Converts between JSON objects and ChequeShopDTO with Moshi's streaming reader and writer. Three
 * delegates looked up at construction handle the string, int and brand values, and the string
 * delegate is shared by id, number, title and address. The JSON key "type" maps to the brand
 * property in both directions. All six properties are required and non-null.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.catalog.BrandDTO

class ChequeShopDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChequeShopDTO>() {

    /**
     * Each key's index here is the branch number that selectName yields in fromJson, so this order
     * and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "number",
        "region",
        "title",
        "address",
        "type"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "region")
    private val brandDTOAdapter: JsonAdapter<BrandDTO> =
        moshi.adapter(BrandDTO::class.java, emptySet(), "brand")

    override fun toString(): String {
        // Capacity 35 equals the length of the result: 21 for the prefix, 13 for the class name
        // and 1 for the parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("ChequeShopDTO").append(')')
        return sb.toString()
    }

    override fun fromJson(
        reader: JsonReader
    ): ChequeShopDTO {
        // A null marks a key not yet seen; a duplicated key simply overwrites the earlier value,
        // so its last value wins.
        var id: String? = null
        var number: String? = null
        var region: Int? = null
        var title: String? = null
        var address: String? = null
        var brand: BrandDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                }
                2 -> {
                    region = intAdapter.fromJson(reader)
                    if (region == null) {
                        throw Util.unexpectedNull("region", "region", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> {
                    address = stringAdapter.fromJson(reader)
                    if (address == null) {
                        throw Util.unexpectedNull("address", "address", reader)
                    }
                }
                5 -> {
                    // The "type" key is decoded by the brand delegate, and a null there fails with
                    // an error naming both brand and type.
                    brand = brandDTOAdapter.fromJson(reader)
                    if (brand == null) {
                        throw Util.unexpectedNull("brand", "type", reader)
                    }
                }
                -1 -> {
                    // Keys outside the options list are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // After the closing brace, any property still null was absent and is reported by
        // missingProperty; the checks run in declaration order, so if both id and title are absent
        // the error names id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (number == null) {
            throw Util.missingProperty("number", "number", reader)
        }

        if (region == null) {
            throw Util.missingProperty("region", "region", reader)
        }

        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }

        if (address == null) {
            throw Util.missingProperty("address", "address", reader)
        }

        if (brand == null) {
            throw Util.missingProperty("brand", "type", reader)
        }

        return ChequeShopDTO(id, number, region, title, address, brand)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChequeShopDTO?
    ) {
        // Null input throws here; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
        }
        // Output uses the same keys and order as options, so written objects parse back through
        // fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("region")
        intAdapter.toJson(writer, value_.region)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("type")
        brandDTOAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }
}
