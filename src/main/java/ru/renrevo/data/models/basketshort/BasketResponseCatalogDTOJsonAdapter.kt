/*
 * Reads and writes BasketResponseCatalogDTO, a JSON object with one basket key. The nested value
 * is handed to the adapter Moshi supplies for BasketShortCatalogDTO. Unknown keys are skipped, and
 * a missing or null basket throws.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BasketResponseCatalogDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketResponseCatalogDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("basket")

  private val basketShortCatalogDTOAdapter: JsonAdapter<BasketShortCatalogDTO> =
      moshi.adapter(BasketShortCatalogDTO::class.java, emptySet(), "basket")

  /**
   * A capacity of 46 is the exact output length: 21 for the prefix, 24 for the class name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BasketResponseCatalogDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): BasketResponseCatalogDTO = reader.run {
      var basket: BasketShortCatalogDTO? = null
      beginObject()
      while (hasNext()) {
          // Index 0 is basket, the only entry in options. Any other name yields -1 and is skipped
          // along with its value.
          when (selectName(options)) {
              0 ->
                  basket = basketShortCatalogDTOAdapter.fromJson(this) ?: throw Util.unexpectedNull("basket",
                      "basket", this)
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
              }
          }
      }
      endObject()
      // This check runs only after endObject, so an object without basket fails with
      // missingProperty instead of returning a partial value.
      return@run BasketResponseCatalogDTO(
          basket = basket ?: throw Util.missingProperty("basket", "basket", this)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: BasketResponseCatalogDTO?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("basket")
    basketShortCatalogDTOAdapter.toJson(writer, value_.basket)
    writer.endObject()
  }
}
