/*
 * Converts PaymentMethodItemDTO to and from a JSON object with "key", "name" and "selected",
 * reading each through its own adapter from the Moshi instance. All three keys are required.
 * fromJson throws on a JSON null as soon as it reads one, and on a missing key once the object
 * closes, so a partly valid object yields no instance. Unknown keys are skipped, and a repeated
 * key keeps its last value.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Способы оплаты
 */
class PaymentMethodItemDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentMethodItemDTO>() {
  /**
   * Positions 0 to 2 are the branch numbers in fromJson; the JSON key "name" fills the title
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "selected")

  private val paymentMethodDTOAdapter: JsonAdapter<PaymentMethodDTO> =
      moshi.adapter(PaymentMethodDTO::class.java, emptySet(), "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "selected")

  /**
   * 42 is the exact result length: 21 for the prefix, 20 for the class name and 1 for the bracket.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentMethodItemDTO").append(')') }

  public override fun fromJson(reader: JsonReader): PaymentMethodItemDTO {
    // Nullable locals let the end of fromJson tell a key that was never seen (still null) from one
    // that was read.
    var key: PaymentMethodDTO? = null
    var title: String? = null
    var selected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull reports both the property and the JSON key; for example "name": null is
        // reported as property title, key name.
        0 -> key = paymentMethodDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "name",
            reader)
        2 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
            "selected", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in order and the first missing key throws, so with both "key" and "name"
    // absent only "key" is reported.
    return PaymentMethodItemDTO(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        title = title ?: throw Util.missingProperty("title", "name", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader)
    )
  }

  /**
   * Writes the title property under "name", matching the read side so that a round trip keeps it.
   */
  public override fun toJson(writer: JsonWriter, value_: PaymentMethodItemDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    paymentMethodDTOAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.title)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
