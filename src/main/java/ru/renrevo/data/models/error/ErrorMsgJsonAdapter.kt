/*
 * Converts ErrorMsg to and from a JSON object keyed by err and err_msg, using nullable Int and
 * String adapters from the given Moshi. fromJson uses a bit mask to track which keys it read. It
 * calls the primary constructor when both keys appear, and otherwise the cached reflective
 * default-argument constructor.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ErrorMsgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorMsg>() {
  private val options: JsonReader.Options = JsonReader.Options.of("err", "err_msg")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "errorCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMsg")

  @Volatile
  private var constructorRef: Constructor<ErrorMsg>? = null

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("ErrorMsg").append(')') }

  override fun fromJson(reader: JsonReader): ErrorMsg {
    var errorCode: Int? = null
    var errorMsg: String? = null
    // Bit 0 clears when err is read and bit 1 when err_msg is read, so -4 means both were present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorCode = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          errorMsg = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -4) {
      return ErrorMsg(
          errorCode = errorCode,
          errorMsg = errorMsg
      )
    } else {
      // Reached when a key is absent; for example, only err gives mask -2. Both declared defaults
      // are null, as are the local starting values, so the result matches what the direct call
      // would build.
      val localConstructor: Constructor<ErrorMsg> = this.constructorRef ?:
          ErrorMsg::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          errorCode,
          errorMsg,
          mask,
          null
      )
    }
  }

  /**
   * Both keys are written even when their values are null; a null ErrorMsg itself throws.
   */
  override fun toJson(writer: JsonWriter, value_: ErrorMsg?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("err")
    nullableIntAdapter.toJson(writer, value_.errorCode)
    writer.name("err_msg")
    nullableStringAdapter.toJson(writer, value_.errorMsg)
    writer.endObject()
  }
}
