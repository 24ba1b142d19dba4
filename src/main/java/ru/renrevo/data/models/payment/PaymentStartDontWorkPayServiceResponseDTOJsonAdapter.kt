/*
 * Converts between PaymentStartDontWorkPayServiceResponseDTO and a JSON object with the keys
 * "success" and "payStartResponse", using two delegate adapters obtained from the given Moshi
 * instance. fromJson streams the object and dispatches each name by its index in options to the
 * matching delegate. It skips unknown keys and builds the DTO only after both fields were seen.
 * toJson writes the same two keys in a fixed order, and a JSON null in either field or a missing
 * key aborts reading with an exception built by Util.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PaymentStartDontWorkPayServiceResponseDTO].
 */
public class PaymentStartDontWorkPayServiceResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentStartDontWorkPayServiceResponseDTO>() {
  /**
   * The indices of these names (0 and 1) are the branch labels in fromJson, so reordering them
   * means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "payStartResponse")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  /**
   * The last argument is the Kotlin property name, used only in error messages; the JSON key it
   * reads is "payStartResponse".
   */
  private val payStartShortDontWorkPayServiceDTOAdapter: JsonAdapter<PayStartShortDontWorkPayServiceDTO> =
      moshi.adapter(PayStartShortDontWorkPayServiceDTO::class.java, emptySet(),
      "payStartShortDontWorkPayService")

  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("PaymentStartDontWorkPayServiceResponseDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PaymentStartDontWorkPayServiceResponseDTO {
    var success: Boolean? = null
    var payStartShortDontWorkPayServiceDTO: PayStartShortDontWorkPayServiceDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
            reader)
        // A duplicate key simply overwrites the earlier value, so the last occurrence wins.
        1 -> payStartShortDontWorkPayServiceDTO = payStartShortDontWorkPayServiceDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payStartShortDontWorkPayService", "payStartResponse", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key must be consumed too, or the next hasNext call would land
          // in the middle of that value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields have no defaults, so an absent key fails here and not as a null inside the DTO.
    return PaymentStartDontWorkPayServiceResponseDTO(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        payStartShortDontWorkPayService = payStartShortDontWorkPayServiceDTO ?: throw Util.missingProperty("payStartShortDontWorkPayService", "payStartResponse", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentStartDontWorkPayServiceResponseDTO?) {
    // This adapter rejects a null value; callers that need to write null must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("payStartResponse")
    payStartShortDontWorkPayServiceDTOAdapter.toJson(writer, value_.payStartShortDontWorkPayService)
    writer.endObject()
  }
}
