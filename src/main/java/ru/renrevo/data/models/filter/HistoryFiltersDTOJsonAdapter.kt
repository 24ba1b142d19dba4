/*
 * Maps HistoryFiltersDTO to and from a JSON object with the keys transactionTypes and shops. Both
 * fields are lists, so the constructor builds parameterized List types and asks Moshi for matching
 * adapters. The shop list adapter handles each element through the adapter Moshi resolves for
 * HistoryFilterShopDTO. fromJson requires both keys and rejects null for either, and toJson writes
 * both in a fixed order.
 */
package ru.renrevo.data.models.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistoryFiltersDTOJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryFiltersDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transactionTypes",
      "shops")

  /**
   * The third argument names the property only for error messages; no qualifier annotations are
   * applied.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "transactionTypes")

  private val listOfHistoryFilterShopDTOAdapter: JsonAdapter<List<HistoryFilterShopDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryFilterShopDTO::class.java),
      emptySet(), "shops")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HistoryFiltersDTO").append(')') }

  override fun fromJson(reader: JsonReader): HistoryFiltersDTO {
    var transactionTypes: List<String>? = null
    var shops: List<HistoryFilterShopDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON array is accepted and yields an empty list; a null value throws at once,
        // while a missing key throws only after the whole object is read.
        0 -> transactionTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionTypes", "transactionTypes", reader)
        1 -> shops = listOfHistoryFilterShopDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shops", "shops", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HistoryFiltersDTO(
        transactionTypes = transactionTypes ?: throw Util.missingProperty("transactionTypes", "transactionTypes", reader),
        shops = shops ?: throw Util.missingProperty("shops", "shops", reader)
    )
  }

  /**
   * A null DTO throws here instead of being written as JSON null, unless the adapter is wrapped
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: HistoryFiltersDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionTypes")
    listOfStringAdapter.toJson(writer, value_.transactionTypes)
    writer.name("shops")
    listOfHistoryFilterShopDTOAdapter.toJson(writer, value_.shops)
    writer.endObject()
  }
}
