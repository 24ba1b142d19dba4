/*
 * Converts the setup response between JSON and BasketSetupResponseDTO, handing the nested basket
 * object to the adapter Moshi supplies for BasketSetupShortDTO. Reading collects the basket while
 * scanning names and builds the DTO only after the object closes, while writing emits the one key.
 * Unknown keys are skipped, so extra server fields do not fail parsing.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BasketSetupResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketSetupResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basket")

  private val basketSetupShortDTOAdapter: JsonAdapter<BasketSetupShortDTO> =
      moshi.adapter(BasketSetupShortDTO::class.java, emptySet(), "basket")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BasketSetupResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): BasketSetupResponseDTO {
    var basket: BasketSetupShortDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for basket fails here, rather than as a missing property.
        0 -> basket = basketSetupShortDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basket",
            "basket", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Basket can still be null here only when the key never appeared.
    return BasketSetupResponseDTO(
        basket = basket ?: throw Util.missingProperty("basket", "basket", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BasketSetupResponseDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basket")
    basketSetupShortDTOAdapter.toJson(writer, value_.basket)
    writer.endObject()
  }
}
