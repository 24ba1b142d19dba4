/*
 * Converts PaymentResponseDTO objects to and from JSON with Moshi. fromJson matches each key
 * against a fixed options list and hands its value to one shared StringsModelDTO adapter. It also
 * records in a bit mask which keys appeared, and that mask decides between the primary constructor
 * and a reflective one that fills defaults for absent keys. The reflective constructor is looked
 * up once and cached in a field shared across calls. toJson writes all six key names in one fixed
 * order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentResponseDTO>() {
  /**
   * Volatile makes a constructor cached by one thread visible to others; if two threads race, both
   * may look it up, which only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentResponseDTO>? = null

  /**
   * Positions here are the indexes the when branches in fromJson match, so "paySbp" is 0 and
   * "pickup_description" is 5; reordering this list would route values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paySbp", "add_kgl",
      "binding_isInUse_true", "binding_isInUse_false", "delivery_description", "pickup_description")

  /**
   * All six properties share the type StringsModelDTO, so this single adapter, with no qualifier
   * annotations, reads and writes every one of them.
   */
  private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
      moshi.adapter(StringsModelDTO::class.java, emptySet(), "paySbp")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PaymentResponseDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): PaymentResponseDTO {
    var paySbp: StringsModelDTO? = null
    var addKgl: StringsModelDTO? = null
    var bindingIsInUseTrue: StringsModelDTO? = null
    var bindingIsInUseFalse: StringsModelDTO? = null
    var deliveryDescription: StringsModelDTO? = null
    var pickupDescription: StringsModelDTO? = null
    // Bit value 1 shl i stands for option index i; a set bit means that key has not been read yet.
    var mask = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the options list are skipped, name and then value, so extra fields in a
          // response do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // If a key repeats, the later value overwrites the earlier one, and clearing the same
          // bit again changes nothing.
          paySbp = nullableStringsModelDTOAdapter.fromJson(reader)
          // A key given as explicit JSON null still clears its bit, so it counts as present.
          mask = mask and 1.inv()
        }

        1 -> {
          addKgl = nullableStringsModelDTOAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }

        2 -> {
          bindingIsInUseTrue = nullableStringsModelDTOAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }

        3 -> {
          bindingIsInUseFalse = nullableStringsModelDTOAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }

        4 -> {
          deliveryDescription = nullableStringsModelDTOAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }

        5 -> {
          pickupDescription = nullableStringsModelDTOAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
      }
    }
    reader.endObject()
    // mask starts at -1 with all bits set, and each key read clears its bit; -64 means bits 1 to
    // 32 are all clear, so every key was present.
    if (mask == -64) {
      return PaymentResponseDTO(
          paySbp = paySbp,
          addKgl = addKgl,
          bindingIsInUseTrue = bindingIsInUseTrue,
          bindingIsInUseFalse = bindingIsInUseFalse,
          deliveryDescription = deliveryDescription,
          pickupDescription = pickupDescription)
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults by mask
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Beyond the six properties, this constructor takes an Int carrying the mask and a marker
        // parameter, for which newInstance passes null.
        localConstructor =
            PaymentResponseDTO::class.java.getDeclaredConstructor(StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      }

      // If only paySbp and add_kgl arrive, mask is -4: bits 4 to 32 stay set, so the synthetic
      // constructor uses defaults for the other fields.
      val result = localConstructor!!.newInstance(paySbp, addKgl, bindingIsInUseTrue, bindingIsInUseFalse,
          deliveryDescription, pickupDescription, mask, null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      // Every key name is written, each followed by whatever the shared adapter writes for its
      // value, null or not.
      writer.beginObject()
      writer.name("paySbp")
      nullableStringsModelDTOAdapter.toJson(writer, value_.paySbp)
      writer.name("add_kgl")
      nullableStringsModelDTOAdapter.toJson(writer, value_.addKgl)
      writer.name("binding_isInUse_true")
      nullableStringsModelDTOAdapter.toJson(writer, value_.bindingIsInUseTrue)
      writer.name("binding_isInUse_false")
      nullableStringsModelDTOAdapter.toJson(writer, value_.bindingIsInUseFalse)
      writer.name("delivery_description")
      nullableStringsModelDTOAdapter.toJson(writer, value_.deliveryDescription)
      writer.name("pickup_description")
      nullableStringsModelDTOAdapter.toJson(writer, value_.pickupDescription)
      writer.endObject()
    }
  }
}
