/*
 * Converts SSGBasketTextDTO to and from a JSON object with a single ssgToModalText key that holds
 * a nullable string. While reading, fromJson records in a bit mask whether the key appeared. If it
 * did, the primary constructor is called directly. If not, a reflective constructor that applies
 * the Kotlin default is looked up once, cached in constructorRef and reused.
 */
package ru.renrevo.data.models.basket


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SSGBasketTextDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SSGBasketTextDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ssgToModalText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ssgModalText")

  @Volatile
  private var constructorRef: Constructor<SSGBasketTextDTO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SSGBasketTextDTO").append(')') }

  override fun fromJson(reader: JsonReader): SSGBasketTextDTO {
    var ssgModalText: String? = null
    // Bit 0 set means the ssgModalText parameter was not supplied, and -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ssgModalText = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even when the value is JSON null, so afterwards mask0 is 0xfffffffe as an
          // Int, which is -2.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"ssgToModalText":"x"} leaves mask0 at -2 and takes this branch, while {} keeps
    // it at -1 and uses the defaults constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      return SSGBasketTextDTO(
          ssgModalText = ssgModalText
      )
    } else {
      // Fall back to the synthetic defaults constructor, cached after the first lookup
      val localConstructor: Constructor<SSGBasketTextDTO> = this.constructorRef ?:
          SSGBasketTextDTO::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          ssgModalText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SSGBasketTextDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ssgToModalText")
    nullableStringAdapter.toJson(writer, value_.ssgModalText)
    writer.endObject()
  }
}
