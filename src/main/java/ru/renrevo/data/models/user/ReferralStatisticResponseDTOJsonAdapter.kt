/*
 * Converts ReferralStatisticResponseDTO to and from JSON with Moshi. It delegates the "statistic"
 * value to the ReferralStatisticDTO adapter that it obtains from the Moshi instance. fromJson uses
 * a one-bit mask to choose between the plain constructor and a reflective constructor that applies
 * defaults. That constructor is looked up once and cached. toJson always writes the "statistic"
 * key, even when its value is null.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReferralStatisticResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReferralStatisticResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statistic")

  private val nullableReferralStatisticDTOAdapter:
      JsonAdapter<ReferralStatisticDTO?> = moshi.adapter(ReferralStatisticDTO::class.java,
      emptySet(), "statistic")

  @Volatile
  private var constructorRef: Constructor<ReferralStatisticResponseDTO>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReferralStatisticResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ReferralStatisticResponseDTO {
    var statistic: ReferralStatisticDTO? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The bit is cleared even for an explicit JSON null, so {"statistic":null} still takes
          // the plain constructor with null.
          statistic = nullableReferralStatisticDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          // Any key other than "statistic" is skipped along with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With only one parameter, the all-seen mask is 0xfffffffe and not the two-field 0xfffffffc.
    // An object without the key keeps the mask at -1 and goes down the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
       return ReferralStatisticResponseDTO(
          statistic
      )
    } else {
      val localConstructor = constructorRef ?: ReferralStatisticResponseDTO::class.java.getDeclaredConstructor(
          ReferralStatisticDTO::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells the synthetic constructor which parameters take their declared defaults.
      // The trailing null fills the marker slot.
      return localConstructor.newInstance(
          statistic,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferralStatisticResponseDTO?) {
    if (value_ == null) {
      // Null input is rejected. Callers that need null output must use a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statistic")
    nullableReferralStatisticDTOAdapter.toJson(writer, value_.statistic)
    writer.endObject()
  }
}
