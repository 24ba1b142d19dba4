/*
 * Converts ReferralStatisticDTO to and from JSON with Moshi. fromJson matches each key by index
 * against options and records in a bitmask which of the two keys appeared. When both keys
 * appeared, it calls the plain constructor. Otherwise it calls a constructor found by reflection
 * and cached, which fills in the defaults for the missing keys. toJson always writes both keys and
 * lets the nullable Int adapter write any null.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatisticDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralStatisticDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "pending")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<ReferralStatisticDTO>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ReferralStatisticDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ReferralStatisticDTO {
    var total: Int? = null
    var pending: Int? = null
    // All bits start set. Clearing bit 0 marks "total" as seen, and clearing bit 1 marks "pending"
    // as seen. An explicit JSON null still counts as seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pending = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their values, so extra server fields do not
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both bits are cleared, every argument came from the JSON. For {"total":3}, the mask stays
    // 0xfffffffe. Bit 1 is still set there, so the reflective constructor gives pending its
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
       return ReferralStatisticDTO(
          total,
          pending
      )
    } else {
      // Two threads that both find the cache empty each look the constructor up, and the last one
      // stores its result. Both results are the same constructor.
      val localConstructor = constructorRef ?: ReferralStatisticDTO::class.java.getDeclaredConstructor(
          java.lang.Integer::class.java,
          java.lang.Integer::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          total,
          pending,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferralStatisticDTO?) {
    if (value_ == null) {
      // A null value is rejected here. Callers that need to write null must use a nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("pending")
    nullableIntAdapter.toJson(writer, value_.pending)
    writer.endObject()
  }
}
