/*
 * Reads and writes SbpBankDTO as JSON with Moshi. It matches keys by their index in options.
 * fromJson records in a bitmask which of the four keys appeared. When all four appear, it calls
 * the primary constructor. Otherwise it calls the Kotlin defaults constructor, which it looks up
 * by reflection once and caches in constructorRef.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class SbpBankDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SbpBankDTO>() {
  /**
   * The index of each name here is the branch number in fromJson's selectName switch, so the two
   * must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankName",
      "logoURL",
      "schema",
      "package_name")

  /**
   * One nullable String adapter serves all four fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankName")

  /**
   * Volatile makes a constructor looked up on one thread visible to others. At worst, several
   * threads each perform the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<SbpBankDTO>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SbpBankDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): SbpBankDTO {
    var bankName: String? = null
    var logoURL: String? = null
    var schema: String? = null
    var packageName: String? = null
    // Starts with all bits set. Bit i is cleared when key i is read, so the remaining set bits
    // mark absent keys. For example, if only bankName and schema arrive, the low four bits become
    // 1010, which gives 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // @Json(name = "bankName")
          bankName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // @Json(name = "logoURL")
          logoURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // @Json(name = "schema")
          schema = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // @Json(name = "package_name")
          packageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value are consumed, so nested objects under
          // unknown keys are skipped as well.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits are cleared only when every key was present. A key present with JSON null
    // still counts as present.
    if (mask0 == 0xfffffff0.toInt()) {
      return SbpBankDTO(
          bankName = bankName,
          logoURL = logoURL,
          schema = schema,
          packageName = packageName
      )
    }
    else {
      // Some fields were absent: call the synthetic defaults constructor with the mask
      val localConstructor: Constructor<SbpBankDTO> = this.constructorRef ?:
          SbpBankDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which parameters to replace with their declared
      // defaults. The final null fills the marker parameter.
      return localConstructor.newInstance(
          bankName,
          logoURL,
          schema,
          packageName,
          mask0,
          null
      )
    }
  }

  /**
   * Null cannot be written directly; callers must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: SbpBankDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same fixed order as options.
    writer.beginObject()
    writer.name("bankName")
    nullableStringAdapter.toJson(writer, value.bankName)

    writer.name("logoURL")
    nullableStringAdapter.toJson(writer, value.logoURL)

    writer.name("schema")
    nullableStringAdapter.toJson(writer, value.schema)

    writer.name("package_name")
    nullableStringAdapter.toJson(writer, value.packageName)

    writer.endObject()
  }
}
