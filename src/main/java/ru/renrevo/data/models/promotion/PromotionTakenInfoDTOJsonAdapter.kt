/*
 * Reads and writes PromotionTakenInfoDTO as a JSON object, handing each field to a Moshi adapter
 * that is built once in the constructor. fromJson walks the object's keys and records in a bit
 * mask which optional fields appeared. When any optional field was absent, it builds the DTO
 * through Kotlin's synthetic defaults constructor, which it looks up reflectively and caches.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class PromotionTakenInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromotionTakenInfoDTO>() {
  /**
   * The key order fixes the indexes that selectName returns, and the when branches in fromJson
   * match on those indexes. A key that is not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "waitTime",
      "afterTimeAction", "afterTimeOffer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "waitTime")

  private val nullablePromotionTakenInfoActionDTOAdapter:
      JsonAdapter<PromotionTakenInfoActionDTO?> = moshi.adapter(PromotionTakenInfoActionDTO::class.java,
      emptySet(), "afterTimeAction")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "afterTimeOffer")

  /**
   * Holds the reflective constructor lookup for reuse. Concurrent first calls may each perform the
   * lookup, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PromotionTakenInfoDTO>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PromotionTakenInfoDTO").append(')') }

  override fun fromJson(reader: JsonReader): PromotionTakenInfoDTO {
    var message: String? = null
    var waitTime: Int? = null
    var afterTimeAction: PromotionTakenInfoActionDTO? = null
    var afterTimeOffer: String? = null
    // Each set bit marks a parameter that is left at its default. Bit 2 is afterTimeAction and bit
    // 3 is afterTimeOffer, and the bits for the required fields are never cleared.
    var mask: Int = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here with unexpectedNull. An absent key fails
        // later with missingProperty.
        0 -> message = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("message", "message", reader)
        1 -> waitTime = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waitTime", "waitTime", reader)
        2 -> {
          afterTimeAction = nullablePromotionTakenInfoActionDTOAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          afterTimeOffer = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both optional keys present, 0xFFFFFFFF & 0xFFFFFFFB & 0xFFFFFFF7 = 0xFFFFFFF3, so the
    // direct path is taken. With only afterTimeOffer present, the mask is 0xFFFFFFF7, and bit 2
    // makes afterTimeAction take its null default. An explicit JSON null still clears the bit.
    if (mask == 0xFFFFFFF3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PromotionTakenInfoDTO(
          message = message as String? ?: throw Util.missingProperty("message", "message", reader),
          waitTime = waitTime ?: throw Util.missingProperty("waitTime", "waitTime", reader),
          afterTimeAction = afterTimeAction,
          afterTimeOffer = afterTimeOffer
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PromotionTakenInfoDTO> = this.constructorRef ?:
          PromotionTakenInfoDTO::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, PromotionTakenInfoActionDTO::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // The mask fills the Int slot, and the trailing null fills the DefaultConstructorMarker
      // slot.
      return localConstructor.newInstance(
          message ?: throw Util.missingProperty("message", "message", reader),
          waitTime ?: throw Util.missingProperty("waitTime", "waitTime", reader),
          afterTimeAction,
          afterTimeOffer,
          mask,
          null)
    }
  }

  /**
   * Writes the four keys in declaration order, passing null optional values to their nullable
   * adapters. A null value_ itself throws instead of being written.
   */
  override fun toJson(writer: JsonWriter, value_: PromotionTakenInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("waitTime")
    intAdapter.toJson(writer, value_.waitTime)
    writer.name("afterTimeAction")
    nullablePromotionTakenInfoActionDTOAdapter.toJson(writer, value_.afterTimeAction)
    writer.name("afterTimeOffer")
    nullableStringAdapter.toJson(writer, value_.afterTimeOffer)
    writer.endObject()
  }
}
