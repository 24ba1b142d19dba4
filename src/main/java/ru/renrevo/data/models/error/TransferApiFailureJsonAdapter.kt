/*
 * Converts TransferApiFailure to and from a JSON object with keys field and message, passing each
 * value to an adapter obtained from the given Moshi. While reading, it records in a bitmask which
 * keys appeared, so absent ones take the data class defaults. With both keys present, the
 * constructor is called directly. Otherwise, the Kotlin defaults constructor is looked up by
 * reflection once and cached in constructorRef for later calls.
 */
package ru.renrevo.data.models.error


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransferApiFailureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransferApiFailure>() {
  /**
   * Key indices here match the selectName branches below: 0 for field, 1 for message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "message")

  private val transferApiErrorFieldAdapter: JsonAdapter<TransferApiErrorField> =
      moshi.adapter(TransferApiErrorField::class.java, emptySet(), "field")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<TransferApiFailure>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TransferApiFailure").append(')') }

  override fun fromJson(reader: JsonReader): TransferApiFailure {
    var field: TransferApiErrorField? = null
    var message: String? = null
    // All bits start set, and each key that is seen clears its bit; in the defaults constructor a
    // set bit means use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for field is rejected rather than replaced by AMOUNT, while a
          // null message is accepted and overrides the empty-string default.
          field = transferApiErrorFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_", "field", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties present: use the primary constructor, otherwise the defaults constructor
    return if (mask == 0xfffffffc.toInt()) {
      TransferApiFailure(
          field = field as TransferApiErrorField,
          message = message
      )
    } else {
      var localConstructorRef: Constructor<TransferApiFailure>? = this.constructorRef
      if (localConstructorRef == null) {
        val clazz = TransferApiFailure::class.java
        localConstructorRef = clazz.getDeclaredConstructor(TransferApiErrorField::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructorRef
      }
      localConstructorRef.newInstance(field, message, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TransferApiFailure?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    transferApiErrorFieldAdapter.toJson(writer, value.field)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
