/*
 * Converts ShopRemainsFoundDTO to and from a JSON object, delegating each field to an adapter
 * taken from Moshi at construction. Reading walks the object's names once and then builds the DTO.
 * Writing emits both keys in a fixed order, info first.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
internal class ShopRemainsFoundDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShopRemainsFoundDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info", "items")

    private val nullableShopRemainsFoundInfoDTOAdapter: JsonAdapter<ShopRemainsFoundInfoDTO?> =
        moshi.adapter(ShopRemainsFoundInfoDTO::class.java, emptySet(), "info")

    private val nullableListOfShopRemainsFoundItemDTOAdapter: JsonAdapter<List<ShopRemainsFoundItemDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShopRemainsFoundItemDTO::class.java
            ), emptySet(), "items"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ShopRemainsFoundDTO)"

    override fun fromJson(reader: JsonReader): ShopRemainsFoundDTO {
        var info: ShopRemainsFoundInfoDTO? = null
        var items: List<ShopRemainsFoundItemDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed, so
            // these branches must follow the order passed to Options.of. A repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> info = nullableShopRemainsFoundInfoDTOAdapter.fromJson(reader)
                1 -> items = nullableListOfShopRemainsFoundItemDTOAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be consumed here, or the reader would stay
                    // on the unknown entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys missing from the JSON leave their field null, so an empty object yields a DTO with
        // both fields null.
        return ShopRemainsFoundDTO(
            info = info,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopRemainsFoundDTO?) {
        if (value == null) {
            // Only a null DTO is rejected; null fields inside a DTO are handed to their adapters
            // like any other value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableShopRemainsFoundInfoDTOAdapter.toJson(writer, value.info)
        writer.name("items")
        nullableListOfShopRemainsFoundItemDTOAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
