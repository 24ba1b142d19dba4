/*
 * Reads and writes FavoriteCollectionResponseDTO as a JSON object with keys id, items and name,
 * using Moshi adapters for the int, the list of FavoriteItemDTO and the string. All three keys are
 * required and none may be null, because the data class has no defaults to fall back on.
 * Unrecognized keys are skipped, so extra fields in the JSON do not stop parsing.
 */
package ru.renrevo.data.models.favorites


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FavoriteCollectionResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteCollectionResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "items", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val listOfFavoriteItemDTOAdapter:
      JsonAdapter<List<FavoriteItemDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteItemDTO::class.java),
      emptySet(), "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("FavoriteCollectionResponseDTO").append(')') }

  override fun fromJson(reader: JsonReader): FavoriteCollectionResponseDTO {
    var id: Int? = null
    var items: List<FavoriteItemDTO>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here through unexpectedNull, while an absent key is only
        // detected after endObject through missingProperty.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> items = listOfFavoriteItemDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":1,"name":"x"} is read without error up to this point, then fails with
    // missingProperty for items.
    return FavoriteCollectionResponseDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FavoriteCollectionResponseDTO?) {
    if (value == null) {
      // A null value cannot be written directly; callers that need this must wrap the adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("items")
    listOfFavoriteItemDTOAdapter.toJson(writer, value.items)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
