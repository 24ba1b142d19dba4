/*
 * Reads and writes SbpBankResponseDTO with Moshi, using only the "dictionary" key and skipping
 * every other key. List elements are delegated to the adapter Moshi resolves for List<SbpBankDTO>.
 * bankList has no default, so a JSON null fails at once with unexpectedNull. A missing key fails
 * with missingProperty after the object is closed.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SbpBankResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SbpBankResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dictionary")

  /**
   * newParameterizedType builds the List<SbpBankDTO> type, so Moshi picks an element adapter for
   * SbpBankDTO rather than an untyped list adapter.
   */
  private val listOfSbpBankDTOAdapter: JsonAdapter<List<SbpBankDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SbpBankDTO::class.java), emptySet(),
      "bankList")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SbpBankResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): SbpBankResponseDTO {
    var bankList: List<SbpBankDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "dictionary" appears twice, the later value overwrites the earlier one.
        0 -> {
          // @Json(name = "dictionary")
          bankList = listOfSbpBankDTOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bankList", "dictionary", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs only after endObject, so unknown keys before or after
    // "dictionary" never cause this error.
    return SbpBankResponseDTO(
        bankList = bankList ?: throw Util.missingProperty("bankList", "dictionary", reader)
    )
  }

  /**
   * Null cannot be written directly; callers must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: SbpBankResponseDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dictionary")
    listOfSbpBankDTOAdapter.toJson(writer, value.bankList)

    writer.endObject()
  }
}
