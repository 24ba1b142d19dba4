/*
 * Reads and writes BasketResponseDTO with Moshi, handing its single basket value to a BasketDTO
 * adapter resolved from the Moshi instance at construction.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BasketResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basket")

  private val basketDTOAdapter: JsonAdapter<BasketDTO> = moshi.adapter(BasketDTO::class.java,
      emptySet(), "basket")

  /**
   * Capacity 39 is the exact length: 21 characters of prefix, 17 of BasketResponseDTO and the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BasketResponseDTO").append(')') }

  /**
   * Unknown keys are skipped and a repeated basket key keeps its last value; a JSON null or
   * missing basket throws JsonDataException.
   */
  override fun fromJson(reader: JsonReader): BasketResponseDTO {
    reader.beginObject()
    var basket: BasketDTO? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> basket = basketDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("basket", "basket", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BasketResponseDTO(
      basket = basket ?: throw Util.missingProperty("basket", "basket", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basket")
    basketDTOAdapter.toJson(writer, value_.basket)
    writer.endObject()
  }
}
