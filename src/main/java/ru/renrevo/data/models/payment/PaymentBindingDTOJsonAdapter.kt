/*
 * Converts between a JSON object and PaymentBindingDTO through Moshi, over six nullable keys.
 * fromJson matches names against the options table, hands each value to a String, Int or Boolean
 * delegate and clears that key's bit in mask0. Once the object closes, the mask decides whether to
 * call the constructor directly or through a cached reflective constructor that fills in defaults.
 * toJson writes the six keys back in the same order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * GeneratedJsonAdapter for [PaymentBindingDTO].
 */
public class PaymentBindingDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentBindingDTO>() {
  /**
   * Each name's index here is both the selectName result and the mask bit it clears in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bindingId", "paymentType", "label",
      "paymentSystem", "reward", "isInUse")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bindingId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentType")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isInUse")

  @Volatile
  private var constructorRef: Constructor<PaymentBindingDTO>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PaymentBindingDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentBindingDTO {
    var bindingId: String? = null
    var paymentType: Int? = null
    var label: String? = null
    var paymentSystem: String? = null
    var reward: String? = null
    var isInUse: Boolean? = null
    // -1 sets every bit, and a present key, even one holding JSON null, clears its bit, so only
    // absent keys fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1 and are skipped along with their values; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bindingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          paymentType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          paymentSystem = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          reward = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          isInUse = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with bits 0–5 cleared, meaning all six keys appeared. Example: JSON with
    // only bindingId and isInUse clears bits 0 and 5, leaving mask0 = 0xffffffde, so the
    // reflective path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentBindingDTO(
          bindingId = bindingId,
          paymentType = paymentType,
          label = label,
          paymentSystem = paymentSystem,
          reward = reward,
          isInUse = isInUse
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default parameters' masks)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentBindingDTO> = this.constructorRef ?:
          PaymentBindingDTO::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // mask0 tells the defaults constructor which parameters to replace with their declared
      // defaults, and null is passed for the marker parameter.
      return localConstructor.newInstance(
          bindingId,
          paymentType,
          label,
          paymentSystem,
          reward,
          isInUse,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in options order, and null fields become JSON null only if the writer
   * serializes nulls.
   */
  override fun toJson(writer: JsonWriter, value: PaymentBindingDTO?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bindingId")
    nullableStringAdapter.toJson(writer, value.bindingId)
    writer.name("paymentType")
    nullableIntAdapter.toJson(writer, value.paymentType)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("paymentSystem")
    nullableStringAdapter.toJson(writer, value.paymentSystem)
    writer.name("reward")
    nullableStringAdapter.toJson(writer, value.reward)
    writer.name("isInUse")
    nullableBooleanAdapter.toJson(writer, value.isInUse)
    writer.endObject()
  }
}
