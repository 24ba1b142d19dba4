/*
 * Reads and writes ShopsResponseDTO as a JSON object with "shops", "userShops" and "pager" keys.
 * fromJson walks the keys and hands each value to a per-field adapter obtained from Moshi at
 * construction, then builds the DTO after endObject; toJson writes the three keys in the same
 * order. shops and pager are required and must not be null, while userShops may be null or absent.
 * The Kotlin property paging is stored under the JSON name "pager", so error messages carry both
 * names.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.paging.PagingDTO

/**
 * [JsonAdapter] for [ShopsResponseDTO].
 */
class ShopsResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShopsResponseDTO>() {
    /**
     * selectName indices follow this order: 0 is shops, 1 is userShops and 2 is pager.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shops", "userShops", "pager")

    private val listOfShopLocationDTOAdapter: JsonAdapter<List<ShopLocationDTO>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShopLocationDTO::class.java
            ), emptySet(), "shops"
        )

    /**
     * Built from the same List<ShopLocationDTO> type as the adapter above; only the nullable
     * declared type differs, which lets a null result through instead of failing.
     */
    private val nullableListOfShopLocationDTOAdapter: JsonAdapter<List<ShopLocationDTO>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShopLocationDTO::class.java
            ), emptySet(), "userShops"
        )

    private val pagingDTOAdapter: JsonAdapter<PagingDTO> =
        moshi.adapter(PagingDTO::class.java, emptySet(), "paging")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShopsResponseDTO)"
    }

    override fun fromJson(reader: JsonReader): ShopsResponseDTO? {
        var listOfShopLocationDTO: List<ShopLocationDTO>? = null
        var nullableListOfShopLocationDTO: List<ShopLocationDTO>? = null
        var pagingDTO: PagingDTO? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // Unknown keys yield -1, and both their name and value are skipped; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> listOfShopLocationDTO = listOfShopLocationDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shops", "shops", reader)
                // No null check here: a JSON null and a missing "userShops" key both leave this
                // holder null, so the DTO gets userShops = null.
                1 -> nullableListOfShopLocationDTO = nullableListOfShopLocationDTOAdapter.fromJson(
                    reader
                )
                2 -> pagingDTO = pagingDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paging", "pager", reader)
                else -> continue@loop
            }
        }
        reader.endObject()
        // Example: an object with "shops": [] and a pager but no "userShops" gives an empty shops
        // list and null userShops, while dropping "pager" throws missingProperty naming both
        // paging and pager.
        return ShopsResponseDTO(
            shops = listOfShopLocationDTO ?: throw Util.missingProperty(
                "shops",
                "shops",
                reader
            ),
            userShops = nullableListOfShopLocationDTO,
            paging = pagingDTO ?: throw Util.missingProperty("paging", "pager", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopsResponseDTO?) {
        // A null DTO is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("shops")
        listOfShopLocationDTOAdapter.toJson(writer, value.shops)
        writer.name("userShops")
        // userShops is passed to the nullable adapter as it is, including when it is null.
        nullableListOfShopLocationDTOAdapter.toJson(writer, value.userShops)
        writer.name("pager")
        pagingDTOAdapter.toJson(writer, value.paging)
        writer.endObject()
    }
}
