/*
 * Converts a card object to and from a JSON object with the keys card, cardType, isMaster and
 * ownId, using one Moshi adapter per value type. Reading accepts the keys in any order and rejects
 * a key that is missing or explicitly null. Writing emits all four keys in a fixed order, with the
 * property type stored under cardType.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CardDTO>() {
  /**
   * The position of each name in this list is the branch number in fromJson's when, so reordering
   * the list means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card", "cardType", "isMaster",
      "ownId")

  @Suppress("UNCHECKED_CAST")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "card")

  @Suppress("UNCHECKED_CAST")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  @Suppress("UNCHECKED_CAST")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isMaster")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("CardDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): CardDTO {
    reader.beginObject()
    var card: String? = null
    var type: Int? = null
    var isMaster: Boolean? = null
    var ownId: Int? = null
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, and such pairs are skipped so unexpected
      // keys do not fail the parse.
      when (reader.selectName(options)) {
        0 ->
          card = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card",
              "card", reader)
        1 ->
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "cardType", reader)
        2 ->
          isMaster = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMaster",
              "isMaster", reader)
        3 ->
          ownId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownId",
              "ownId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the loop, so keys may come in any order, and a repeated key
    // keeps its last value.
    return CardDTO(
        card = card ?: throw Util.missingProperty("card", "card", reader),
        type = type ?: throw Util.missingProperty("type", "cardType", reader),
        isMaster = isMaster ?: throw Util.missingProperty("isMaster", "isMaster", reader),
        ownId = ownId ?: throw Util.missingProperty("ownId", "ownId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CardDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    stringAdapter.toJson(writer, value_.card)
    writer.name("cardType")
    intAdapter.toJson(writer, value_.type)
    writer.name("isMaster")
    booleanAdapter.toJson(writer, value_.isMaster)
    writer.name("ownId")
    intAdapter.toJson(writer, value_.ownId)
    writer.endObject()
  }
}
