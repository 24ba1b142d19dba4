/*
 * Reads and writes OrderRefundInfoDTO as a JSON object with title and description keys. fromJson
 * matches names by index, reads both values through one shared string adapter and tracks the keys
 * it saw in mask0. It then chooses either the plain constructor or the cached reflective
 * default-arguments constructor. toJson writes both keys in fixed order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderRefundInfoDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderRefundInfoDTO>() {
  /**
   * 40 = 21 for the prefix + 18 for the class name + 1 for the parenthesis, the exact result
   * length.
   */
  public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OrderRefundInfoDTO").append(')')
      }

  @Volatile
  private var constructorRef: Constructor<OrderRefundInfoDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "description")

  /**
   * One adapter serves both fields because both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  public override fun fromJson(reader: JsonReader): OrderRefundInfoDTO {
    var title: String? = null
    var description: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
          }
        1 -> {
          description = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys are consumed whole, nested values included, so the loop stays aligned
          // on the next name.
          reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means bits 0 and 1 were both cleared, so both keys appeared; an empty {} keeps
    // mask0 at -1 and takes the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return OrderRefundInfoDTO(title, description)
    } else {
      val localConstructorRef = this.constructorRef
      return (localConstructorRef ?:
          OrderRefundInfoDTO::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }).newInstance(title, description, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: OrderRefundInfoDTO?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, `value_`.title)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, `value_`.description)
    writer.endObject()
  }
}
