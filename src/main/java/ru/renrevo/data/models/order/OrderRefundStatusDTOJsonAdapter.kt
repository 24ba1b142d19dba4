/*
 * Maps OrderRefundStatusDTO to and from a JSON object with code and name keys, using one shared
 * nullable string adapter for both. Reading tracks which keys appeared in mask0 and picks either
 * the plain constructor or the cached reflective default-arguments constructor. Writing emits
 * code, then name.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderRefundStatusDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderRefundStatusDTO>() {
  /**
   * 42 is the exact length: a 21-character prefix, a 20-character class name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OrderRefundStatusDTO").append(')')
      }

  @Volatile
  private var constructorRef: Constructor<OrderRefundStatusDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  public override fun fromJson(reader: JsonReader): OrderRefundStatusDTO {
    var code: String? = null
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          code = this.nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks code as supplied, even when its JSON value is null.
          mask0 = mask0 and (1 shl 0).inv()
          }
        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return OrderRefundStatusDTO(code, name)
    } else {
      // Example: {"name":"x"} leaves mask0 at 0xFFFFFFFE, so the default-arguments constructor
      // gets bit 0 set and code takes its default.
      val localConstructorRef = this.constructorRef
      return (localConstructorRef ?:
          OrderRefundStatusDTO::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }).newInstance(code, name, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: OrderRefundStatusDTO?) {
    // A null DTO throws instead of writing a JSON null; wrap the adapter with nullSafe() to accept
    // nulls.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.nullableStringAdapter.toJson(writer, `value_`.code)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, `value_`.name)
    writer.endObject()
  }
}
