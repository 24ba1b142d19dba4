/*
 * Converts JSON objects to AgreementPdaResponseDTO and back through Moshi, passing the "success"
 * Boolean and the nested "data" object to adapters from the Moshi instance. fromJson records which
 * keys were present in a bitmask and chooses a construction path from it. When both keys were seen
 * it calls the constructor directly; otherwise a reflected constructor applies defaults for the
 * absent ones. toJson writes both names every time, with null values included.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgreementPdaResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AgreementPdaResponseDTO>() {
  /**
   * selectName returns the position in this list, and the when branches in fromJson rely on
   * "success" being 0 and "data" being 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "success")

  private val nullableAgreementPdaDTOAdapter: JsonAdapter<AgreementPdaDTO?> =
      moshi.adapter(AgreementPdaDTO::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<AgreementPdaResponseDTO>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AgreementPdaResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): AgreementPdaResponseDTO {
    var success: Boolean? = null
    var data: AgreementPdaDTO? = null
    // -1 sets all bits. Reading "success" clears bit 0 and reading "data" clears bit 1, so any bit
    // still set marks a key the JSON did not contain. Keys not in options are skipped and leave
    // the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          data = nullableAgreementPdaDTOAdapter.fromJson(reader)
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
    // Equal to 0xfffffffc only when both low bits were cleared. An empty object {} leaves the mask
    // at -1 and takes the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      return AgreementPdaResponseDTO(
        success = success,
        data = data
      )
    } else {
      // Looked up on first need and stored in the volatile field, so later parses can skip the
      // reflection lookup.
      val localConstructor: Constructor<AgreementPdaResponseDTO> = this.constructorRef ?:
          AgreementPdaResponseDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          AgreementPdaDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Each set bit in mask0 makes the constructor use that parameter's default (null); the final
      // null fills the marker parameter.
      return localConstructor.newInstance(
        success,
        data,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgreementPdaResponseDTO?) {
    // Null is rejected here instead of being written as JSON null; callers must wrap the adapter
    // with nullSafe() to accept null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.success)
    writer.name("data")
    nullableAgreementPdaDTOAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
