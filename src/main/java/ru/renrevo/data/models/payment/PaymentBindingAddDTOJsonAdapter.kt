/*
 * Converts between a JSON object and PaymentBindingAddDTO through Moshi, over seven nullable keys.
 * fromJson matches each name against the options table and passes the value to a Boolean, String
 * or Int delegate. It also clears that key's bit in a mask, and after the object closes the mask
 * decides between the plain constructor and a cached reflective constructor that applies Kotlin
 * defaults. toJson writes the same seven keys back in a fixed order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * GeneratedJsonAdapter for [PaymentBindingAddDTO].
 */
public class PaymentBindingAddDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentBindingAddDTO>() {
  /**
   * A name's index in this list is both what selectName returns and the bit number that key clears
   * in fromJson's mask, so reordering or inserting names shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "successUrl",
      "sbolBankInvoiceId", "bindOrderId", "bindCheckPeriod", "bindCheckInterval", "deepLink")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "successUrl")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bindCheckPeriod")

  @Volatile
  private var constructorRef: Constructor<PaymentBindingAddDTO>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentBindingAddDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentBindingAddDTO {
    var success: Boolean? = null
    var successUrl: String? = null
    var sbolBankInvoiceId: String? = null
    var bindOrderId: String? = null
    var bindCheckPeriod: Int? = null
    var bindCheckInterval: Int? = null
    var deepLink: String? = null
    // Every bit starts set, meaning "use the default", and reading key i clears bit i. A key
    // present with JSON null still clears its bit, so the constructor gets null rather than its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for names outside options; a repeated key is read again and the last
      // value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          successUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          sbolBankInvoiceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          bindOrderId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          bindCheckPeriod = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          bindCheckInterval = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          deepLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, so all seven keys were seen. Example: a
    // body lacking only deepLink leaves bit 6 set, giving mask0 = 0xffffffc0, and the reflective
    // path runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentBindingAddDTO(
          success = success,
          successUrl = successUrl,
          sbolBankInvoiceId = sbolBankInvoiceId,
          bindOrderId = bindOrderId,
          bindCheckPeriod = bindCheckPeriod,
          bindCheckInterval = bindCheckInterval,
          deepLink = deepLink
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default parameters' masks)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentBindingAddDTO> = this.constructorRef ?:
          PaymentBindingAddDTO::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The trailing Int is the mask, whose set bits make the constructor substitute defaults;
      // null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          success,
          successUrl,
          sbolBankInvoiceId,
          bindOrderId,
          bindCheckPeriod,
          bindCheckInterval,
          deepLink,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written in options order; whether null fields produce entries depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PaymentBindingAddDTO?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value.success)
    writer.name("successUrl")
    nullableStringAdapter.toJson(writer, value.successUrl)
    writer.name("sbolBankInvoiceId")
    nullableStringAdapter.toJson(writer, value.sbolBankInvoiceId)
    writer.name("bindOrderId")
    nullableStringAdapter.toJson(writer, value.bindOrderId)
    writer.name("bindCheckPeriod")
    nullableIntAdapter.toJson(writer, value.bindCheckPeriod)
    writer.name("bindCheckInterval")
    nullableIntAdapter.toJson(writer, value.bindCheckInterval)
    writer.name("deepLink")
    nullableStringAdapter.toJson(writer, value.deepLink)
    writer.endObject()
  }
}
