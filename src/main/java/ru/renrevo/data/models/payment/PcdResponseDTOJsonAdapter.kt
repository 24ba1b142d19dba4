/*
 * Reads and writes PcdResponseDTO as a JSON object with one optional "sbolBankInvoiceId" string.
 * fromJson tracks in a one-bit mask whether the key appeared. If it did, the plain constructor
 * builds the result. If not, a defaults constructor is found by reflection once and kept in
 * constructorRef. toJson always writes the key.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PcdResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcdResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sbolBankInvoiceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sbolBankInvoiceId")

  /**
   * Volatile so a cached constructor is seen across threads; concurrent lookups all resolve the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PcdResponseDTO>? = null

  /**
   * 36 is the exact result length: 21 for the prefix, 14 for the class name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PcdResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PcdResponseDTO {
    var sbolBankInvoiceId: String? = null
    // The bit stays set when the property is absent from the JSON, so its default is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sbolBankInvoiceId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit and is stored as null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown keys, for which selectName returns -1, are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is tracked, so 0xfffffffe means the key appeared; for {} the mask stays -1 and
    // the else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return PcdResponseDTO(
          sbolBankInvoiceId = sbolBankInvoiceId,
      )
    } else {
      val localConstructor: Constructor<PcdResponseDTO> = this.constructorRef ?:
          PcdResponseDTO::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A mask of -1 makes the constructor ignore the passed null and use the declared default
      // instead.
      return localConstructor.newInstance(
          sbolBankInvoiceId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PcdResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sbolBankInvoiceId")
    nullableStringAdapter.toJson(writer, value_.sbolBankInvoiceId)
    writer.endObject()
  }
}
