/*
 * Converts QuantityRestrictionDTO to and from a JSON object through Moshi. fromJson reads each
 * known key with one shared nullable Double adapter, skips unknown keys, and clears a mask bit for
 * every key it sees. It then builds the object either directly or through the defaults
 * constructor. toJson always writes all three keys in a fixed order, nulls included.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QuantityRestrictionDTOJsonAdapter(moshi: Moshi): JsonAdapter<QuantityRestrictionDTO>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches 0 to 2 and mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quant", "minQuantity",
      "maxQuantity")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "quant")

  @Volatile
  private var constructorRef: Constructor<QuantityRestrictionDTO>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("QuantityRestrictionDTO").append(')') }

  override fun fromJson(reader: JsonReader): QuantityRestrictionDTO {
    var quant: Double? = null
    var minQuantity: Double? = null
    var maxQuantity: Double? = null
    // All bits start set; clearing bit n marks property n as present, and a bit still set tells
    // the defaults constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          quant = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          minQuantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          maxQuantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 7.inv() means bits 0 to 2 are all cleared, so every key appeared and no default is needed;
    // for input holding only quant, mask0 ends at -2 and takes the reflective path below.
    if (mask0 == 7.inv()) {
      return QuantityRestrictionDTO(
        quant = quant,
        minQuantity = minQuantity,
        maxQuantity = maxQuantity
      )
    }
    // Looks up the synthetic constructor taking the three values, an int mask and a marker, once,
    // and caches it; concurrent first calls only repeat the lookup.
    val localConstructor: Constructor<QuantityRestrictionDTO> = constructorRef ?:
        QuantityRestrictionDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
        Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      quant,
      minQuantity,
      maxQuantity,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuantityRestrictionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quant")
    nullableDoubleAdapter.toJson(writer, value_.quant)
    writer.name("minQuantity")
    nullableDoubleAdapter.toJson(writer, value_.minQuantity)
    writer.name("maxQuantity")
    nullableDoubleAdapter.toJson(writer, value_.maxQuantity)
    writer.endObject()
  }
}
