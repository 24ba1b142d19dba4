/*
 * Converts OrderRefundDTO to and from a JSON object through Moshi. fromJson matches each key to an
 * index in options, reads the value with that field's adapter and clears the field's bit in mask0.
 * When the object ends, a full set of keys goes to the plain constructor. Anything less goes to
 * the Kotlin default-arguments constructor, which is found by reflection and cached in
 * constructorRef. toJson writes title, status and info in that order.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OrderRefundDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderRefundDTO>() {
  /**
   * 36 is the exact result length: 21 for the prefix, 14 for the name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OrderRefundDTO").append(')')
      }

  /**
   * Volatile so the cached constructor is seen across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrderRefundDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "status",
      "info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  private val nullableOrderRefundStatusDTOAdapter: JsonAdapter<OrderRefundStatusDTO?> =
      moshi.adapter<OrderRefundStatusDTO?>(OrderRefundStatusDTO::class.java, emptySet(), "status")

  private val nullableOrderRefundInfoDTOAdapter: JsonAdapter<OrderRefundInfoDTO?> =
      moshi.adapter<OrderRefundInfoDTO?>(OrderRefundInfoDTO::class.java, emptySet(), "info")

  public override fun fromJson(reader: JsonReader): OrderRefundDTO {
    var title: String? = null
    var status: OrderRefundStatusDTO? = null
    var info: OrderRefundInfoDTO? = null
    // All bits start set; a set bit tells the default-arguments constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, and a repeated key overwrites the earlier
          // value.
          mask0 = mask0 and (1 shl 0).inv()
          }
        1 -> {
          status = this.nullableOrderRefundStatusDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
          }
        2 -> {
          info = this.nullableOrderRefundInfoDTOAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Example: {"title":"x"} leaves mask0 at 0xFFFFFFFE, not 0xFFFFFFF8, so status and info take
    // their defaults through the reflective call.
    if (mask0 == 0xfffffff8.toInt()) {
      return OrderRefundDTO(title, status, info)
    } else {
      val localConstructorRef = this.constructorRef
      return (localConstructorRef ?:
          OrderRefundDTO::class.java.getDeclaredConstructor(String::class.java,
              OrderRefundStatusDTO::class.java, OrderRefundInfoDTO::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(title,
          status, info, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: OrderRefundDTO?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, `value_`.title)
    writer.name("status")
    this.nullableOrderRefundStatusDTOAdapter.toJson(writer, `value_`.status)
    writer.name("info")
    this.nullableOrderRefundInfoDTOAdapter.toJson(writer, `value_`.info)
    writer.endObject()
  }
}
