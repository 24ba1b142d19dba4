/*
 * Moshi adapter that converts between JSON and PaymentTypesDTO, whose two list fields both have
 * defaults. fromJson records in a bit mask which keys appeared. When both keys appeared, it calls
 * the constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor, found by
 * reflection and cached in constructorRef, so that omitted fields take their declared defaults.
 * toJson writes both keys every time.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [PaymentTypesDTO].
 */
public class PaymentTypesDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentTypesDTO>() {
  @Volatile
  private var constructorRef: Constructor<PaymentTypesDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("allowedToAdd", "bindings")

  private val nullableListOfPaymentAllowedToAddDTOAdapter:
      JsonAdapter<List<PaymentAllowedToAddDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PaymentAllowedToAddDTO::class.java), emptySet(), "allowedToAdd")

  private val nullableListOfPaymentBindingDTOAdapter: JsonAdapter<List<PaymentBindingDTO>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      PaymentBindingDTO::class.java), emptySet(), "bindings")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PaymentTypesDTO").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): PaymentTypesDTO {
    var allowedToAdd: List<PaymentAllowedToAddDTO>? = null
    var bindings: List<PaymentBindingDTO>? = null

    // Bit i starts set and is cleared when parameter i is read. The synthetic constructor uses the
    // passed value for a cleared bit and the default for a set one, so starting from -1 means
    // every parameter defaults until it is seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allowedToAdd = nullableListOfPaymentAllowedToAddDTOAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so an explicit null is kept as
          // passed rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          bindings = nullableListOfPaymentBindingDTOAdapter.fromJson(reader)
          // This clears bit 1 for bindings, under the same rule as allowedToAdd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when both keys are present, -1 with bits 0 and 1 cleared equals 0xfffffffc. When
    // only bindings is present, the mask is 0xfffffffe, which takes the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PaymentTypesDTO(
          allowedToAdd = allowedToAdd,
          bindings = bindings
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PaymentTypesDTO> = this.constructorRef ?: kotlin.run {
        // The parameter types are the two lists, the int mask and the marker type, which matches
        // the synthetic constructor's signature; the lookup runs once and its result is reused.
        PaymentTypesDTO::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          allowedToAdd, 
          bindings, 
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PaymentTypesDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowedToAdd")
    nullableListOfPaymentAllowedToAddDTOAdapter.toJson(writer, value_.allowedToAdd)
    writer.name("bindings")
    nullableListOfPaymentBindingDTOAdapter.toJson(writer, value_.bindings)
    writer.endObject()
  }
}
