/*
 * Converts ApiFailureJson to and from a JSON object with the keys code, message and errors, and
 * hands each value to an adapter taken from the given Moshi. fromJson records in a bit mask which
 * keys it saw. It then calls either the primary constructor or, through reflection, the
 * default-argument constructor cached in constructorRef. toJson writes all three keys in a fixed
 * order and rejects a null value.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ApiFailureJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiFailureJson>() {
  /**
   * The positions here match the when branches in fromJson: 0 is code, 1 is message and 2 is
   * errors; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "errors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  private val nullableListOfTransferApiFailureAdapter:
      JsonAdapter<List<TransferApiFailure>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransferApiFailure::class.java), emptySet(), "transferErrors")

  @Volatile
  private var constructorRef: Constructor<ApiFailureJson>? = null

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("ApiFailureJson").append(')') }

  override fun fromJson(reader: JsonReader): ApiFailureJson {
    var code: Int? = 0
    var msg: String? = null

    var transferErrors: List<TransferApiFailure>? = null
    // Starts with every bit set, and each key found clears its own bit: bit 0 for code, bit 1 for
    // message, bit 2 for errors. An explicit null message or errors still clears its bit, so that
    // property stays null instead of taking its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for code fails here rather than falling back to 0.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          msg = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          transferErrors = nullableListOfTransferApiFailureAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 are all cleared, so every key was present. If only code is present the
    // mask is -2, and the reflective path passes -2 so that msg and transferErrors take their
    // declared defaults.
    if (mask == -8) {
      return ApiFailureJson(
          code = code as Int,
          msg = msg,
          transferErrors = transferErrors
      )
    } else {
      val localConstructor: Constructor<ApiFailureJson> = this.constructorRef ?:
          ApiFailureJson::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, java.util.List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          code,
          msg,
          transferErrors,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiFailureJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("errors")
    nullableListOfTransferApiFailureAdapter.toJson(writer, value_.transferErrors)
    writer.endObject()
  }
}
