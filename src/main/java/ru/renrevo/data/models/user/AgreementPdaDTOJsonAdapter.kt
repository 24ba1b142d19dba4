/*
 * Converts JSON objects to AgreementPdaDTO and back through Moshi, handing the Boolean and nested
 * UserPdaDTO values to adapters from the Moshi instance. fromJson tracks which keys appeared in a
 * bitmask. It calls the plain constructor when both keys were seen, and otherwise calls a
 * constructor found by reflection that fills in the missing defaults. toJson always writes both
 * keys, including null values.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgreementPdaDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgreementPdaDTO>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the 0 and 1
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accepted", "pda")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "accepted")

  private val nullableUserPdaDTOAdapter: JsonAdapter<UserPdaDTO?> = moshi.adapter(UserPdaDTO::class.java, emptySet(),
      "pda")

  @Volatile
  private var constructorRef: Constructor<AgreementPdaDTO>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AgreementPdaDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AgreementPdaDTO {
    var accepted: Boolean? = null
    var pda: UserPdaDTO? = null
    // Starts with every bit set; bit 0 is cleared when "accepted" is read and bit 1 when "pda" is
    // read, so a set bit marks a field that was absent. A repeated key just clears the same bit
    // again, and the later value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accepted = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          pda = nullableUserPdaDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were present. If only
    // "accepted" appears, the mask is 0xfffffffe and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return AgreementPdaDTO(
        accepted = accepted,
        pda = pda
      )
    } else {
      // The constructor is looked up once and cached in the volatile field, so later calls on any
      // thread can reuse it.
      val localConstructor: Constructor<AgreementPdaDTO> = this.constructorRef ?:
          AgreementPdaDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, UserPdaDTO::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which parameters take their declared defaults (null here);
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        accepted,
        pda,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgreementPdaDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    nullableBooleanAdapter.toJson(writer, value_.accepted)
    writer.name("pda")
    nullableUserPdaDTOAdapter.toJson(writer, value_.pda)
    writer.endObject()
  }
}
