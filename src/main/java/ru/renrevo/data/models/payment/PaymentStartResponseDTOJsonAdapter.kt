/*
 * Moshi adapter for PaymentStartResponseDTO that reads and writes exactly the keys "success" and
 * "payStartResponse", with the same layout as the pay-service variant. Both fields are required: a
 * JSON null for either one, or an absent key, fails with an exception built by Util. Unknown keys
 * are skipped.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PaymentStartResponseDTO].
 */
public class PaymentStartResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentStartResponseDTO>() {
  /**
   * The positions of these names must match the when branches 0 and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "payStartResponse")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val payStartShortDTOAdapter: JsonAdapter<PayStartShortDTO> =
      moshi.adapter(PayStartShortDTO::class.java, emptySet(), "payStartShort")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PaymentStartResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PaymentStartResponseDTO {
    var success: Boolean? = null
    var payStartShortDTO: PayStartShortDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
            reader)
        // The JSON key "payStartResponse" fills the Kotlin property payStartShort; the error
        // messages name both.
        1 -> payStartShortDTO = payStartShortDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payStartShort", "payStartResponse", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // This skips the whole value, including any nested objects or arrays, so reading resumes
          // at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"success":true} throws for the missing payStartShort before any DTO is
    // built.
    return PaymentStartResponseDTO(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        payStartShort = payStartShortDTO ?: throw Util.missingProperty("payStartShort", "payStartResponse", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentStartResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("payStartResponse")
    payStartShortDTOAdapter.toJson(writer, value_.payStartShort)
    writer.endObject()
  }
}
