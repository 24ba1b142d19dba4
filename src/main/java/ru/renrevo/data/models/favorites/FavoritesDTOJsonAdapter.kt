/*
 * Parses and writes FavoritesDTO as a JSON object holding two lists, "collections" and "items".
 * Each list is handled by a list adapter that Moshi resolves from a parameterized List type.
 * Reading accepts the keys in any order, skips unknown keys, and requires both lists to be present
 * and non-null, though an empty array is accepted. Writing always emits collections before items
 * and refuses a null root value.
 */
package ru.renrevo.data.models.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoritesDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoritesDTO>() {
    /**
     * selectName returns 0 for "collections" and 1 for "items", which matches the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collections", "items")

    /**
     * The element type is erased at runtime, so the List<FavoriteCollectionResponseDTO> type is
     * built explicitly for Moshi to look up.
     */
    private val listOfFavoriteCollectionResponseDTOAdapter: JsonAdapter<List<FavoriteCollectionResponseDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FavoriteCollectionResponseDTO::class.java),
        emptySet(), "collections"
    )

    private val listOfFavoriteItemDTOAdapter: JsonAdapter<List<FavoriteItemDTO>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FavoriteItemDTO::class.java),
        emptySet(), "items"
    )

    /**
     * The capacity of 34 is the exact length of "GeneratedJsonAdapter(FavoritesDTO)", which is 21
     * + 12 + 1.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("FavoritesDTO").append(')') }

    override fun fromJson(reader: JsonReader): FavoritesDTO {
        var collections: List<FavoriteCollectionResponseDTO>? = null
        var items: List<FavoriteItemDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the list throws here; a missing key is caught later by
                // missingProperty.
                0 -> collections = listOfFavoriteCollectionResponseDTOAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("collections", "collections", reader)
                1 -> items = listOfFavoriteItemDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Both the name and its value are consumed so that the reader stays positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoritesDTO(
            collections = collections ?: throw Util.missingProperty("collections", "collections", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FavoritesDTO?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collections")
        listOfFavoriteCollectionResponseDTOAdapter.toJson(writer, value.collections)
        writer.name("items")
        listOfFavoriteItemDTOAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
