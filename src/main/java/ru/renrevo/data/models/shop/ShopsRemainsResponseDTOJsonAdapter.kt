/*
 * Converts JSON objects with "shops" and "region" keys to and from ShopsRemainsResponseDTO, using
 * a ShopRemainsDTO list adapter and an Int adapter that are both obtained from Moshi at
 * construction. fromJson stores each value in a local holder as it walks the keys, then builds the
 * DTO after endObject, so a missing key is reported only once the whole object has been read.
 * toJson writes the two keys in a fixed order.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ShopsRemainsResponseDTO].
 */
class ShopsRemainsResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopsRemainsResponseDTO>() {
    /**
     * The key order here sets the indices that selectName returns: 0 means "shops" and 1 means
     * "region".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shops", "region")

    private val listOfShopRemainsDTOAdapter: JsonAdapter<List<ShopRemainsDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShopRemainsDTO::class.java
            ), emptySet(), "shops"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(), "region"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShopsRemainsResponseDTO)"
    }

    override fun fromJson(reader: JsonReader): ShopsRemainsResponseDTO? {
        var listOfShopRemainsDTO: List<ShopRemainsDTO>? = null
        var int: Int? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, so both the
            // name and its value must be skipped; a repeated known key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, while an absent key is
                // caught only at construction below.
                0 -> listOfShopRemainsDTO = listOfShopRemainsDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shops", "shops", reader)
                1 -> int = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("region", "region", reader)
                else -> continue@loop
            }
        }
        reader.endObject()
        // Example: {"region": 7} leaves the shops holder null, so this throws missingProperty for
        // "shops".
        return ShopsRemainsResponseDTO(
            shops = listOfShopRemainsDTO ?: throw Util.missingProperty("shops", "shops", reader),
            region = int ?: throw Util.missingProperty("region", "region", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopsRemainsResponseDTO?) {
        // Null is refused rather than written as JSON null; callers who need that must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("shops")
        listOfShopRemainsDTOAdapter.toJson(writer, value.shops)
        writer.name("region")
        intAdapter.toJson(writer, value.region)
        writer.endObject()
    }
}
