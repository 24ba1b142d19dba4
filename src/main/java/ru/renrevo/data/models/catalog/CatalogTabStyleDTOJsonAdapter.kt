/*
 * Reads and writes CatalogTabStyleDTO as a JSON object with bgColor and textColor. Both values go
 * through the same nullable string adapter. fromJson skips unknown names and clears one mask0 bit
 * per field it finds. It then builds the object directly, or through the reflective
 * default-argument constructor cached in constructorRef.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class CatalogTabStyleDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CatalogTabStyleDTO>() {
  /**
   * Index 0 is bgColor and index 1 is textColor; the branches and mask bits in fromJson follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bgColor", "textColor")

  /**
   * Serves both colour fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bgColor")

  @Volatile
  private var constructorRef: Constructor<CatalogTabStyleDTO>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CatalogTabStyleDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): CatalogTabStyleDTO? {
    var bgColor: String? = null
    var textColor: String? = null
    // Bit 0 tracks bgColor and bit 1 tracks textColor, and each stays set while its name is
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bgColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          textColor = nullableStringAdapter.fromJson(reader)
          // For example, JSON with only textColor leaves mask0 at 0xfffffffd, with bit 0 still set
          // for bgColor.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc, which means both names were present, even if their
    // values were null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CatalogTabStyleDTO(
        bgColor = bgColor,
        textColor = textColor
      )
    }
    // The reflective constructor's parameters are both strings, the int mask and a marker passed
    // as null.
    val localConstructor = this.constructorRef ?:
        CatalogTabStyleDTO::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        bgColor,
        textColor,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CatalogTabStyleDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written; null values are kept or dropped according to the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("bgColor")
    nullableStringAdapter.toJson(writer, value_.bgColor)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.endObject()
  }
}
