/*
 * Reads and writes PreferencesResponseDTO as a JSON object with one "preferences" array, handing
 * the array itself to a Moshi adapter for List<PreferenceDTO> that is looked up once at
 * construction. fromJson walks the object's names, keeps the list from the last "preferences" key
 * it meets, and skips any other name together with its value. toJson writes that single field
 * back.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PreferencesResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferencesResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preferences")

  private val listOfPreferenceDTOAdapter: JsonAdapter<List<PreferenceDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PreferenceDTO::class.java),
      emptySet(), "preferences")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PreferencesResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PreferencesResponseDTO {
    // Stays null until the key is seen, so a missing key fails only after the whole object has
    // been read.
    var plistOfPreferenceDTO: List<PreferenceDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws immediately, so the stored list is never null.
        0 -> plistOfPreferenceDTO = listOfPreferenceDTOAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("preferences", "preferences", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreferencesResponseDTO(
        preferences = plistOfPreferenceDTO ?: throw Util.missingProperty("preferences",
            "preferences", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreferencesResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferences")
    listOfPreferenceDTOAdapter.toJson(writer, value_.preferences)
    writer.endObject()
  }
}
